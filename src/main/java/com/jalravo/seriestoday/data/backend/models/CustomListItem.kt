/*
 * Holds one list entry: a show alone, or a show plus one episode, which makes it an episode item.
 */
package com.jalravo.seriestoday.data.backend.models

import com.jalravo.seriestoday.data.backend.models.trakt.Episode
import com.jalravo.seriestoday.data.backend.models.trakt.Show

data class CustomListItem(
  val id: Long,
  val createdAt: Long,
  val show: Show,
  val episode: Episode? = null
) {

  val isEpisodeItem get() = episode != null
  val isShowItem get() = episode == null
}
