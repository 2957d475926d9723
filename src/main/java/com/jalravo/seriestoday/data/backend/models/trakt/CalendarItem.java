/*
 * Pairs one episode with its show and the time it first airs, as Gson reads a calendar entry. The
 * fields are final and are set only by the constructor or by Gson.
 */
package com.jalravo.seriestoday.data.backend.models.trakt;

import com.google.gson.annotations.SerializedName;

public class CalendarItem {

    /**
     * The JSON key first_aired lands here under the Java name airDate.
     */
    @SerializedName("first_aired")
    private final String airDate;

    @SerializedName("episode")
    private final Episode episode;

    @SerializedName("show")
    private final Show show;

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
