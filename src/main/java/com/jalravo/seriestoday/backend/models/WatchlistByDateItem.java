/*
 * Pairs a watchlist item with one of its episodes and a parsed date. It then classifies the
 * episode's raw air date relative to the present, using the timezone from preferences. The today
 * and time fields are reused by getDateString, so each call overwrites their values. An air date
 * that is null or "TBA" in either episode field counts as unknown. Such a date makes getDateString
 * return null and hasBeenAired return true.
 */
package com.jalravo.seriestoday.backend.models;

import android.text.format.Time;
import android.util.TimeFormatException;

import com.jalravo.seriestoday.Prefs;
import com.jalravo.seriestoday.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.backend.models.realm.WatchlistItem;
import com.jalravo.seriestoday.settings.PrefKey;
import com.jalravo.seriestoday.util.DateFormatter;

import java.util.TimeZone;

public class WatchlistByDateItem {

    public final WatchlistItem watchlistItem;
    public final EpisodeRealm episodeRealm;
    public final Time date;
    public boolean showDate;

    private final Time today = new Time(Prefs.getString(PrefKey.TIMEZONE));
    private final Time time = new Time(Prefs.getString(PrefKey.TIMEZONE));


    public WatchlistByDateItem(WatchlistItem watchlistItem, EpisodeRealm episodeRealm, String date) {
        this.watchlistItem = watchlistItem;
        this.episodeRealm = episodeRealm;
        // Stays null when the string is not valid RFC 3339.
        this.date = parseDate(date);
    }

    /**
     * Parses and then keeps the date in the device default timezone, not the preferred one. A
     * TimeFormatException is turned into a null result.
     */
    private Time parseDate(String date) {
        Time t = new Time(TimeZone.getDefault().getID());
        try {
            t.parse3339(date);
            t.switchTimezone(TimeZone.getDefault().getID());
        } catch (TimeFormatException e) {
            t = null;
        }
        return t;
    }

    public String getDateString() {
        if (episodeRealm.getAir_date() == null || episodeRealm.getAir_date_raw() == null || "TBA".equals(episodeRealm.getAir_date()) || "TBA".equals(episodeRealm.getAir_date_raw())) {
            return null;
        }

        String date = null;
        try {
            today.setToNow();
            time.parse3339(episodeRealm.getAir_date_raw());
            time.switchTimezone(Prefs.getString(PrefKey.TIMEZONE));

            // Compares both year and day of year, because the day of year alone would match the
            // same date in a different year.
            if (today.year == time.year && today.yearDay == time.yearDay) {
                date = "Today";
            } else if (Time.getJulianDay(today.toMillis(false), today.gmtoff) + 1 == Time.getJulianDay(time.toMillis(false), time.gmtoff)) {
                date = "Tomorrow";
            } else {
                date = DateFormatter.format(time, true, false);
            }
        } catch (TimeFormatException e) {
            // an unparseable air date leaves the result null
        }

        return date;
    }

    /**
     * Unlike getDateString, this method does not catch a malformed raw date, so the
     * TimeFormatException from parse3339 reaches the caller.
     */
    public boolean hasBeenAired() {
        if (episodeRealm.getAir_date() == null || episodeRealm.getAir_date_raw() == null || "TBA".equals(episodeRealm.getAir_date()) || "TBA".equals(episodeRealm.getAir_date_raw())) {
            return true;
        }
        Time t = new Time(Prefs.getString(PrefKey.TIMEZONE));
        t.parse3339(episodeRealm.getAir_date_raw());
        t.switchTimezone(Prefs.getString(PrefKey.TIMEZONE));

        Time now = new Time(Prefs.getString(PrefKey.TIMEZONE));
        now.setToNow();
        // format3339(true) writes the date only, and parsing that text back drops the time of day
        // from now. As a result, an episode airing later today is not yet counted as aired.
        now.parse3339(now.format3339(true));

        return t.before(now);
    }
}
