/*
 * Immutable search hit: a result type string, a numeric score as a double and the matched Show,
 * readable only through getters.
 */
package com.jalravo.seriestoday.backend.models.trakt;

public class SearchResult {

    private final String type;
    private final double score;
    private final Show show;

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
