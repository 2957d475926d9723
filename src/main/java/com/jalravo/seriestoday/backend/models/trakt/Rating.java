/*
 * Immutable record of one show rating: the integer score, when it was given as a raw string, and
 * the rated Show.
 */
package com.jalravo.seriestoday.backend.models.trakt;

import com.e.a.a.c_2;

public class Rating {

    @c_2(a = "rating")
    public final int value;

    @c_2(a = "rated_at")
    public final String ratedAt;

    @c_2(a = "show")
    public final Show show;

    public Rating(int value, String ratedAt, Show show){
        this.value = value;
        this.ratedAt = ratedAt;
        this.show = show;
    }

}
