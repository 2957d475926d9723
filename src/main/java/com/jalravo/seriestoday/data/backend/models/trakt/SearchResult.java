/*
 * Holds one search hit: its type, match score and the Show found. Without @SerializedName, Gson
 * matches these fields to JSON keys of the same names.
 */
package com.jalravo.seriestoday.data.backend.models.trakt;

public class SearchResult {

    private final double score;
    private final Show show;
    private final String type;

    public SearchResult(String type, double score, Show show) {
        this.type = type;
        this.score = score;
        this.show = show;
    }

    public double getScore() {
        return score;
    }

    public Show getShow() {
        return show;
    }

    public String getType() {
        return type;
    }
}
