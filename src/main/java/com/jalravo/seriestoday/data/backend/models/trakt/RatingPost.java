/*
 * Request body that Gson writes as an object whose shows array holds the given Shows.
 */
package com.jalravo.seriestoday.data.backend.models.trakt;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RatingPost {

    @SerializedName(value = "shows")
    public final List<Show> shows;

    public RatingPost(List<Show> shows) {
        this.shows = shows;
    }
}
