/*
 * Backs a RecyclerView of one custom list's entries, each drawn either as a show row
 * (CustomListShowView) or an episode row (CustomListEpisodeView). The view type is the ItemType
 * ordinal, so getItemViewType and onCreateViewHolder must use the same mapping. The listener
 * properties are handed to each row only when the row is created, so they must be set before the
 * adapter creates views. replaceItems swaps the whole list, while removeShow and removeEpisode
 * drop the first entry with a matching trakt id and notify a single removal.
 */
package com.jalravo.seriestoday.ui.customlists.single

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.jalravo.seriestoday.data.backend.models.CustomListItem
import com.jalravo.seriestoday.data.backend.models.trakt.Episode
import com.jalravo.seriestoday.data.backend.models.trakt.Show
import com.jalravo.seriestoday.ui.customlists.items.CustomListEpisodeView
import com.jalravo.seriestoday.ui.customlists.items.CustomListItemView
import com.jalravo.seriestoday.ui.customlists.items.CustomListShowView

class CustomListAdapter : RecyclerView.Adapter<CustomListAdapter.ItemViewHolder>() {

  private val items = mutableListOf<CustomListItem>()

  var showClickListener: (Show) -> Unit = {}

  var showRemoveListener: (Show) -> Unit = {}

  var episodeRemoveListener: (Episode) -> Unit = {}

  var manageListsListener: () -> Unit = {}

  enum class ItemType {
    SHOW,
    EPISODE
  }

  /**
   * The show check comes first, so an item flagged as both kinds is drawn as a show, and one
   * flagged as neither throws.
   */
  override fun getItemViewType(position: Int) =
    when {
      items[position].isShowItem -> ItemType.SHOW
      items[position].isEpisodeItem -> ItemType.EPISODE
      else -> throw IllegalStateException("Invalid view type!")
    }.ordinal

  override fun getItemCount() = items.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
    val view: CustomListItemView =
      when (viewType) {
        ItemType.SHOW.ordinal -> {
          val itemView = CustomListShowView(parent.context, null, 0)
          itemView.setOnClickListener(showClickListener)
          itemView.setOnRemoveShowListener(showRemoveListener)
          itemView.setOnManageListsListener(manageListsListener)
          itemView
        }
        ItemType.EPISODE.ordinal -> {
          val itemView = CustomListEpisodeView(parent.context, null, 0)
          // Episode rows get showClickListener as a long-click handler rather than a plain click
          // handler.
          itemView.setOnLongClickListener(showClickListener)
          itemView.setOnRemoveEpisodeListener(episodeRemoveListener)
          itemView.setOnManageListsListener(manageListsListener)
          itemView
        }
        else -> throw IllegalStateException("Invalid custom list item!")
      }

    return ItemViewHolder(view)
  }

  override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
    val item = items[position]
    when {
      item.isShowItem -> (holder.view as CustomListShowView).bind(item.show)
      // The !! relies on every episode item carrying a non-null episode.
      item.isEpisodeItem -> (holder.view as CustomListEpisodeView).bind(item.episode!!, item.show)
    }
  }

  fun replaceItems(newItems: List<CustomListItem>) {
    items.clear()
    items.addAll(newItems)
    notifyDataSetChanged()
  }

  fun removeShow(show: Show) {
    // If no show item matches, index is -1 and removeAt throws, so callers must pass a show that
    // is currently listed.
    val index = items.indexOfFirst { it.isShowItem && it.show.ids.trakt == show.ids.trakt }
    items.removeAt(index)
    notifyItemRemoved(index)
  }

  fun removeEpisode(episode: Episode) {
    val index = items.indexOfFirst { it.isEpisodeItem && it.episode!!.ids.trakt == episode.ids.trakt }
    items.removeAt(index)
    notifyItemRemoved(index)
  }

  /**
   * The view is kept as CustomListItemView so that onBindViewHolder can cast it to the concrete
   * row type chosen by the item.
   */
  class ItemViewHolder(val view: CustomListItemView) : RecyclerView.ViewHolder(view as View)
}
