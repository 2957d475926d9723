/*
 * Wraps a rating and a vote count, both kept as strings, and formats them as one display line.
 */
package com.jalravo.seriestoday.backend.models;

import java.io.Serializable;

public class ImdbRating implements Serializable {

    private String imdbRating;
    private String imdbVotes;

    public String getRating() {
        return imdbRating;
    }

    public String getVotes() {
        return imdbVotes;
    }

    @Override
    public String toString() {
        // Both values are needed. For example, rating "7.5" and votes "1,234" give "7.5/10 (1,234
        // votes)", while either value being null gives "Unavailable".
        if (imdbRating == null || imdbVotes == null)
            return "Unavailable";
        else
            return getRating() + "/10 (" + getVotes() + " votes)";
    }
}
