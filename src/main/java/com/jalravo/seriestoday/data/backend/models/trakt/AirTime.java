/*
 * Holds a show's weekly airing slot as day, time and timezone strings filled by Gson. It offers a
 * check that all three parts are present and a hyphen-joined text form.
 */
package com.jalravo.seriestoday.data.backend.models.trakt;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AirTime implements Serializable {

    public AirTime(String day, String time, String timezone) {
        this.timezone = timezone;
        this.time = time;
        this.day = day;
    }

    @SerializedName("time")
    public final String time;
    @SerializedName("day")
    public final String day;
    @SerializedName("timezone")
    public final String timezone;

    public boolean isValid() {
        // TextUtils.isEmpty treats null and "" alike, so any missing or blank part makes this
        // false.
        return !TextUtils.isEmpty(day) && !TextUtils.isEmpty(time) && !TextUtils.isEmpty(timezone);
    }

    @Override
    public String toString() {
        return day + "-" + time + "-" + timezone;
    }
}
