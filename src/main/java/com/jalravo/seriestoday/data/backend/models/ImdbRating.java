/*
 * Serializable holder for an IMDb rating and vote count, both kept as strings. toString gives, for
 * example, "7.9/10 (1200 votes)" only when both are non-null, and otherwise "Unavailable".
 */
package com.jalravo.seriestoday.data.backend.models;

import java.io.Serializable;

public class ImdbRating implements Serializable {

    private String imdbRating;
    private String imdbVotes;


    @Override
    public String toString() {
        if (imdbRating != null && imdbVotes != null) {
            return getRating() + "/10 (" + getVotes() + " votes)";
        } else
            return "Unavailable";
    }


    public String getRating() {
        return imdbRating;
    }

    public String getVotes() {
        return imdbVotes;
    }
}
