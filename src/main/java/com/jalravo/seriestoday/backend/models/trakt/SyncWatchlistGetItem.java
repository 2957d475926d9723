/*
 * Immutable entry from a watchlist listing: listing time and type strings, plus a show, a season,
 * a list of seasons and an episode. The class does not fix which of these are filled, so any may
 * be null.
 */
package com.jalravo.seriestoday.backend.models.trakt;

import com.e.a.a.c_2;

import java.util.List;

public class SyncWatchlistGetItem {

    @c_2(a = "listed_at")
    public final String listedAt;

    @c_2(a = "type")
    public final String type;

    @c_2(a = "show")
    public final Show show;

    @c_2(a = "season")
    public final Season season;

    @c_2(a = "seasons")
    public final List<Season> seasons;

    @c_2(a = "episode")
    public final Episode episode;

    public SyncWatchlistGetItem(String listedAt, String type, Show show, Season season, List<Season> seasons, Episode episode){
        this.listedAt = listedAt;
        this.type = type;
        this.show = show;
        this.season = season;
        this.seasons = seasons;
        this.episode = episode;
    }
}
