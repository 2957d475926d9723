/*
 * Immutable pairing of a show with one of its episodes, plus the first-air date as a raw string,
 * exposed read-only through getters; each field is tagged with a name string.
 */
package com.jalravo.seriestoday.backend.models.trakt;

import com.e.a.a.c_2;

public class CalendarItem {

    @c_2(a = "first_aired")
    private final String airDate;

    @c_2(a = "show")
    private final Show show;

    @c_2(a = "episode")
    private final Episode episode;

    public CalendarItem(String airDate, Show show, Episode episode) {
        this.airDate = airDate;
        this.show = show;
        this.episode = episode;
    }

    public String getAirDate() {
        return airDate;
    }

    public Episode getEpisode() {
        return episode;
    }

    public Show getShow() {
        return show;
    }
}
