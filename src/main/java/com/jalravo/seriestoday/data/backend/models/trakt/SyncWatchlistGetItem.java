/*
 * Gson model for one watchlist item. The JSON keys map to final fields through @SerializedName.
 * Gson leaves any key absent from the JSON as null, so show, season, seasons and episode must each
 * be null-checked, with type naming the kind of item.
 */
package com.jalravo.seriestoday.data.backend.models.trakt;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncWatchlistGetItem {

  @SerializedName("type")
  public final String type;
  @SerializedName("show")
  public final Show show;
  @SerializedName("season")
  public final Season season;
  @SerializedName("seasons")
  public final List<Season> seasons;
  @SerializedName("episode")
  public final Episode episode;
  @SerializedName("listed_at")
  public final String listedAt;

  public SyncWatchlistGetItem(String listedAt, String type, Show show,
                              Season season, List<Season> seasons, Episode episode) {
    this.listedAt = listedAt;
    this.type = type;
    this.show = show;
    this.season = season;
    this.seasons = seasons;
    this.episode = episode;
  }
}
