/*
 * Gson model written as a JSON object whose only key, episodes, holds the given episode list.
 */
package com.jalravo.seriestoday.data.backend.models.trakt;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncWatchlistPost {

  @SerializedName("episodes")
  public final List<Episode> episodes;

  public SyncWatchlistPost(List<Episode> episodes) {
    this.episodes = episodes;
  }
}
