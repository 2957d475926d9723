/*
 * Describes a user-built list of shows and episodes, and builds it from its stored Realm form
 * through fromRealm. Each stored item becomes a CustomListItem whose episode stays null when the
 * stored item has none.
 */
package com.jalravo.seriestoday.data.backend.models

import com.jalravo.seriestoday.data.backend.models.realm.ListRealm
import com.jalravo.seriestoday.data.backend.models.trakt.Episode
import com.jalravo.seriestoday.data.backend.models.trakt.Show

data class CustomList(
  val id: Long = 0,
  val order: Long = 0,
  val name: String,
  val items: List<CustomListItem> = emptyList()
) {

  fun isEmpty() = items.isEmpty()

  enum class SortType(val displayName: String) {
    TITLE_ASC("Title A-Z"),
    TITLE_DESC("Title Z-A"),
    ADDED_DESC("Newest Added"),
    ADDED_ASC("Oldest Added"),
    SHOWS_THEN_EPISODES("Shows then Episodes"),
    EPISODES_THEN_SHOWS("Episodes then Shows"),
  }

  companion object {
    /**
     * A null list name, or a null show on any item, makes the !! operators throw
     * NullPointerException, so every stored list must carry both.
     */
    fun fromRealm(realmList: ListRealm): CustomList {
      return CustomList(
        id = realmList.id,
        name = realmList.name!!,
        order = realmList.order,
        items = realmList.items.map {
          CustomListItem(
            id = it.id,
            createdAt = it.createdAt,
            show = Show(it.show!!),
            episode = it.episode?.let { e -> Episode(e) }
          )
        }
      )
    }
  }
}
