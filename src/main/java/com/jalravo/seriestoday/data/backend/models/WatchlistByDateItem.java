/*
 * Wraps a watchlist entry and one of its episodes for a list ordered by date. The date passed in
 * is parsed once at construction into the device's default zone. getDateString and hasBeenAired
 * reread the episode's raw air date on every call and read it in the timezone stored in
 * AppPreferences. showDate is a mutable flag for callers to set. getDateString overwrites two
 * shared Time fields on each call, so its results depend on that reused state.
 */
package com.jalravo.seriestoday.data.backend.models;

import android.text.format.Time;
import android.util.TimeFormatException;

import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.data.backend.models.realm.WatchlistItem;
import com.jalravo.seriestoday.image.FormatUtils;

import java.util.TimeZone;

public class WatchlistByDateItem {


    public final WatchlistItem watchlistItem;
    public final EpisodeRealm episodeRealm;
    /**
     * Null when dateRaw cannot be parsed as RFC 3339.
     */
    public final Time date;
    public boolean showDate;

    /**
     * Scratch Time objects created in the preference timezone and overwritten by each
     * getDateString call.
     */
    private final Time today = new Time(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));
    private final Time time = new Time(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));


    public WatchlistByDateItem(WatchlistItem watchlistItem, EpisodeRealm episodeRealm, String dateRaw) {
        this.watchlistItem = watchlistItem;
        this.episodeRealm = episodeRealm;
        this.date = parseDate(dateRaw);
    }


    /**
     * Parses RFC 3339 text and converts it to the device's default zone. It returns null instead
     * of throwing when TimeFormatException occurs.
     */
    private Time parseDate(String dateRaw) {
        Time newDate = new Time(TimeZone.getDefault().getID());
        try {
            newDate.parse3339(dateRaw);
            newDate.switchTimezone(TimeZone.getDefault().getID());
            return newDate;
        } catch (TimeFormatException e) {
            // Catch parse errors.
            return null;
        }
    }


    /**
     * Returns null when either air date field is null or "TBA", or when the raw date fails to
     * parse. Otherwise it returns a label relative to the current day.
     */
    public String getDateString() {

        if (episodeRealm.getAir_date() == null || episodeRealm.getAir_date_raw() == null ||
                "TBA".equals(episodeRealm.getAir_date()) || "TBA".equals(episodeRealm.getAir_date_raw()))
            return null;

        try {
            today.setToNow();
            time.parse3339(episodeRealm.getAir_date_raw());
            time.switchTimezone(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));

            // Only the calendar day is compared; other dates fall through to FormatUtils.
            final int todayJulianDay = Time.getJulianDay(today.toMillis(false), today.gmtoff);
            final int timeJulianDay = Time.getJulianDay(time.toMillis(false), time.gmtoff);
            if (todayJulianDay == timeJulianDay)
                return "Today";

            // Consecutive Julian day numbers mean tomorrow. For example, 2460000 today and 2460001
            // for the air day give "Tomorrow", with no special case at month or year ends.
            if (todayJulianDay + 1 == timeJulianDay)
                return "Tomorrow";

            return FormatUtils.formatTime(time, true, false);

        } catch (TimeFormatException e) {
            //Catch parse error
            return null;
        }
    }


    /**
     * Here a missing or "TBA" date counts as aired, which is the opposite of getDateString
     * returning null. Parse errors are not caught, so a malformed raw date throws
     * TimeFormatException to the caller.
     */
    public boolean hasBeenAired() {

        if (episodeRealm.getAir_date() == null || episodeRealm.getAir_date_raw() == null ||
                "TBA".equals(episodeRealm.getAir_date()) || "TBA".equals(episodeRealm.getAir_date_raw())) {
            return true;
        }

        final Time time = new Time(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));
        time.parse3339(episodeRealm.getAir_date_raw());
        time.switchTimezone(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));

        final Time now = new Time(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));
        now.setToNow();

        // format3339(true) writes only the date, so parsing it back moves now to midnight today.
        // An episode airing later today is then not before now and counts as not aired.
        now.parse3339(now.format3339(true)); // Reset time
        return time.before(now);
    }


    /**
     * Reads the TVDB id from the wrapped WatchlistItem, not from the episode.
     */
    public long getTvdbId() {
        return watchlistItem.getSeriesIdTvdb();
    }


}
