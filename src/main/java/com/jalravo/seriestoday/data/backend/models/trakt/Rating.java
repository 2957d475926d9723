/*
 * Holds one show rating as Gson reads it: the number from the key rating, the rated_at time and
 * the rated Show. All fields are public and final.
 */
package com.jalravo.seriestoday.data.backend.models.trakt;

import com.google.gson.annotations.SerializedName;

public class Rating {

    @SerializedName(value = "rating")
    public final int value;

    @SerializedName(value = "rated_at")
    public final String ratedAt;

    @SerializedName(value = "show")
    public final Show show;

    public Rating(int value, String ratedAt, Show show) {
        this.value = value;
        this.ratedAt = ratedAt;
        this.show = show;
    }
}
