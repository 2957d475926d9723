/*
 * Copies the episode's fields and the series poster and title into plain final fields at
 * construction. The date logic then reads only these copied strings, not the EpisodeRealm. date is
 * parsed from the raw air date into the device's default zone. getDateString and hasBeenAired read
 * that raw string again in the AppPreferences timezone. showDate is a mutable flag for callers to
 * set. getDateString reuses two Time fields, so each call overwrites the previous call's state.
 */
package com.jalravo.seriestoday.data.backend.models;

import android.text.format.Time;
import android.util.TimeFormatException;

import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.data.backend.models.realm.WatchlistItem;
import com.jalravo.seriestoday.image.FormatUtils;

import java.util.TimeZone;

public class WidgetWatchlistByDateItem {


    public final WatchlistItem watchlistItem;

    public final long seriesId;
    public final long id;
    public final String airDate;
    public final String airDateRaw;
    public final String name;
    public final String overview;
    public final long season_number;
    public final long episode_number;
    public final String posterPathRaw;
    public final String seriesTitle;

    /**
     * Null when the raw air date cannot be parsed.
     */
    public final Time date;
    public boolean showDate;

    /**
     * Scratch Time objects overwritten on each getDateString call.
     */
    private final Time today = new Time(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));
    private final Time time = new Time(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));

    /**
     * The EpisodeRealm is not kept. Its values are read once here, so later changes to that
     * episode do not show up in this item.
     */
    public WidgetWatchlistByDateItem(WatchlistItem watchlistItem, EpisodeRealm episodeRealm) {
        this.watchlistItem = watchlistItem;
        
        this.seriesId = episodeRealm.getSeriesId();
        this.id = episodeRealm.getId();
        this.airDate = episodeRealm.getAir_date();
        this.airDateRaw = episodeRealm.getAir_date_raw();
        this.name = episodeRealm.getName();
        this.overview = episodeRealm.getOverview();
        this.season_number = episodeRealm.getSeason_number();
        this.episode_number = episodeRealm.getEpisode_number();

        this.posterPathRaw = watchlistItem.getPosterPathRaw();
        this.seriesTitle = watchlistItem.getSeriesTitle();
        this.date = parseDate(episodeRealm.getAir_date_raw());
    }

    /**
     * Converts to the device's default zone and returns null on TimeFormatException.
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
     * Returns null when either air date is null or "TBA", or when the raw date fails to parse.
     */
    public String getDateString() {

        if (airDate == null || airDateRaw == null || "TBA".equals(airDate) || "TBA".equals(airDateRaw))
            return null;

        try {
            today.setToNow();
            time.parse3339(airDateRaw);
            time.switchTimezone(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));

            // Calendar days are compared across years; other dates fall through to FormatUtils.
            int todayDay = Time.getJulianDay(today.toMillis(false), today.gmtoff);
            int timeDay = Time.getJulianDay(time.toMillis(false), time.gmtoff);
            if (todayDay == timeDay)
                return "Today";

            // For example, Julian day 2460000 today and 2460001 for the air date give "Tomorrow".
            if (todayDay + 1 == timeDay)
                return "Tomorrow";

            // Dates other than today and tomorrow, including past ones, are formatted by
            // FormatUtils.
            return FormatUtils.formatTime(time, true, false);

        } catch (TimeFormatException e) {
            //Catch parse error
            return null;
        }
    }

    /**
     * A missing or "TBA" date counts as aired here. A malformed raw date throws
     * TimeFormatException because parsing is not wrapped in try.
     */
    public boolean hasBeenAired() {

        if (airDate == null || airDateRaw == null ||
                "TBA".equals(airDate) || "TBA".equals(airDateRaw)) {
            return true;
        }

        final Time time = new Time(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));
        time.parse3339(airDateRaw);
        time.switchTimezone(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));

        final Time now = new Time(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));
        now.setToNow();

        // Parsing back the date-only text moves now to midnight today, so an episode airing any
        // time today is not before it and counts as not aired.
        now.parse3339(now.format3339(true)); // Reset time
        return time.before(now);
    }

}
