/*
 * Outgoing wrapper holding a list of episodes in one field tagged "episodes".
 */
package com.jalravo.seriestoday.backend.models.trakt;

import com.e.a.a.c_2;

import java.util.List;

public class SyncWatchlistPost {

    @c_2(a = "episodes")
    public final List<Episode> episodes;

    public SyncWatchlistPost( List<Episode> episodes){
        this.episodes = episodes;
    }

}
