/*
 * Value holder for a show's weekly air slot as three strings (day, time, timezone), each field
 * tagged with a matching name string.
 */
package com.jalravo.seriestoday.backend.models.trakt;

import android.text.TextUtils;

import com.e.a.a.c_2;

import java.io.Serializable;

public class AirTime implements Serializable {

    @c_2(a = "day")
    public final String day;

    @c_2(a = "time")
    public final String time;

    @c_2(a = "timezone")
    public final String timezone;

    public AirTime(String day, String time, String timezone) {
        this.day = day;
        this.time = time;
        this.timezone = timezone;
    }

    /**
     * Valid only when all three parts are non-empty; the all-null AirTime that Show uses as a
     * fallback fails this check.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(day) && !TextUtils.isEmpty(time) && !TextUtils.isEmpty(timezone);
    }

    @Override
    public String toString() {
        // Joins the parts with hyphens, e.g. "Monday", "20:00", "UTC" give "Monday-20:00-UTC".
        return day + '-' + time + '-' + timezone;
    }
}
