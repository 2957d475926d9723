/*
 * Shows a multi-choice dialog of every custom list, with the lists that already hold the given
 * show or episode pre-checked, and writes each change in the checked set back to the lists storage
 * straight away. Each public entry point loads the lists sorted by name and opens a
 * CustomListsRealm handle. That handle stays open for the dialog's whole life and is closed by the
 * dismiss listener just before onDismiss runs. On every toggle, each list is walked by index: the
 * item is added or removed only where its membership differs, one Answers event is logged per
 * change, and both refresh flags are set in AppPreferences.
 */
package com.jalravo.seriestoday.ui.customlists

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.jalravo.seriestoday.data.AppPreferences
import com.jalravo.seriestoday.data.AppPreferences.PreferenceKey.IS_REFRESH_LISTS_NEEDED
import com.jalravo.seriestoday.data.AppPreferences.PreferenceKey.IS_REFRESH_WATCHLIST_NEEDED
import com.jalravo.seriestoday.data.backend.database.CustomListsRealm
import com.jalravo.seriestoday.data.backend.models.CustomList
import com.jalravo.seriestoday.data.backend.models.trakt.Episode
import com.jalravo.seriestoday.data.backend.models.trakt.Show

class ManageListsDialog {

  /**
   * Fills the caller's list with the stored lists, sorted by name, and returns the still-open
   * handle, which the caller owns and must close. Positions in the filled list are the dialog's
   * item indexes, so the list must not be reordered afterwards.
   */
  private fun loadCustomLists(lists: MutableList<CustomList>): CustomListsRealm {
    val realm = CustomListsRealm.Companion.getInstance()
    val listsList = realm.lists
      .map { CustomList.fromRealm(it) }
      .sortedBy { it.name }
    lists.addAll(listsList)
    return realm
  }

  /**
   * Runs on every dismissal, after the storage handle is closed; it does nothing unless replaced.
   */
  var onDismiss = {}

  private fun showListsDialog(context: Context,
                              lists: List<CustomList>,
                              selected: List<Int>,
                              realm: CustomListsRealm,
                              onSelected: (Array<Int>) -> Unit) {
    val names = lists.map { it.name }
    MaterialDialog.Builder(context)
      .title("Manage lists:")
      .items(names)
      .alwaysCallMultiChoiceCallback()
      .itemsCallbackMultiChoice(selected.toTypedArray(), { _, which, _ ->
        onSelected(which)
        // The callback receives all currently checked indexes, not just the toggled one, and
        // returning true lets the toggle take effect.
        true
      })
      .negativeText("Close")
      .dismissListener {
        // Closing here releases the handle opened in loadCustomLists, so updates after dismissal
        // would use a closed handle.
        realm.close()
        onDismiss()
      }
      .show()
  }

  private fun updateShowLists(lists: List<CustomList>,
                              selected: Array<Int>,
                              realm: CustomListsRealm,
                              show: Show) {
    // Treats the checked set as the full desired state: with lists [A, B, C] and selected [0, 2],
    // the show is added to A and C if missing and removed from B if present, while lists that
    // already match are neither written nor logged.
    lists.forEachIndexed { index, list ->
      if (selected.contains(index)) {
        if (!realm.containsShow(show, list)) {
          realm.addShow(show, list)
          Answers.getInstance().logCustom(CustomEvent("Add Show to Custom List").apply {
            putCustomAttribute("Show", show.title)
            putCustomAttribute("List", list.name)
          })
        }
      }
      else {
        if (realm.containsShow(show, list)) {
          realm.removeShow(show, list)
          Answers.getInstance().logCustom(CustomEvent("Remove Show from Custom List").apply {
            putCustomAttribute("Show", show.title)
            putCustomAttribute("List", list.name)
          })
        }
      }
    }
    // Both flags are set on every toggle, even when no list membership changed.
    AppPreferences.setBoolean(IS_REFRESH_WATCHLIST_NEEDED, true)
    AppPreferences.setBoolean(IS_REFRESH_LISTS_NEEDED, true)
  }

  private fun updateEpisodeLists(lists: List<CustomList>,
                                 selected: Array<Int>,
                                 realm: CustomListsRealm,
                                 show: Show,
                                 episode: Episode) {
    // Works like updateShowLists for one episode, with the show passed along so addEpisode can
    // store it and the events can name it.
    lists.forEachIndexed { index, list ->
      if (selected.contains(index)) {
        if (!realm.containsEpisode(episode, list)) {
          realm.addEpisode(episode, show, list)
          Answers.getInstance().logCustom(CustomEvent("Add Episode to Custom List").apply {
            putCustomAttribute("Show", show.title)
            putCustomAttribute("Episode", episode.title)
            putCustomAttribute("List", list.name)
          })
        }
      }
      else {
        if (realm.containsEpisode(episode, list)) {
          realm.removeEpisode(episode, list)
          Answers.getInstance().logCustom(CustomEvent("Remove Episode from Custom List").apply {
            putCustomAttribute("Show", show.title)
            putCustomAttribute("Episode", episode.title)
            putCustomAttribute("List", list.name)
          })
        }
      }
    }
    AppPreferences.setBoolean(IS_REFRESH_WATCHLIST_NEEDED, true)
    AppPreferences.setBoolean(IS_REFRESH_LISTS_NEEDED, true)
  }

  fun showManageListsDialog(context: Context, show: Show) {
    val lists = ArrayList<CustomList>()
    val realm = loadCustomLists(lists)
    val selected = ArrayList<Int>()
    // Pre-checks by index into the same list that supplies the dialog's names, so checked
    // positions match the right lists.
    lists.forEachIndexed { index, list -> if (realm.containsShow(show, list)) selected.add(index) }
    showListsDialog(context, lists, selected, realm) { which -> updateShowLists(lists, which, realm, show) }
  }

  fun showManageEpisodeListsDialog(context: Context, show: Show, episode: Episode) {
    val lists = ArrayList<CustomList>()
    val realm = loadCustomLists(lists)
    val selected = ArrayList<Int>()
    lists.forEachIndexed { index, list -> if (realm.containsEpisode(episode, list)) selected.add(index) }
    showListsDialog(context, lists, selected, realm) { which -> updateEpisodeLists(lists, which, realm, show, episode) }
  }

}
