/*
 * Wraps a watchlist entry, one episode and a date parsed once at construction, for a list ordered
 * by next episode. Unlike the by-date wrapper it has no showDate flag and no label method.
 * hasBeenAired compares the episode's raw air date, read in the AppPreferences timezone, against
 * the current moment.
 */
package com.jalravo.seriestoday.data.backend.models;

import android.text.format.Time;
import android.util.TimeFormatException;

import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.data.backend.models.realm.WatchlistItem;

import java.util.TimeZone;

public class WatchlistByNextEpisodeItem {


    public final WatchlistItem watchlistItem;
    public final EpisodeRealm episodeRealm;
    public final Time date;


    public WatchlistByNextEpisodeItem(WatchlistItem watchlistItem, EpisodeRealm episodeRealm, String dateRaw) {
        this.watchlistItem = watchlistItem;
        this.episodeRealm = episodeRealm;
        this.date = parseDate(dateRaw);
    }


    /**
     * Converts to the device's default zone and returns null on a parse error.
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
     * A missing or "TBA" date counts as not yet aired here, the opposite of the by-date wrappers.
     * now keeps the current clock time rather than midnight. An episode airing earlier today
     * therefore counts as aired, and one airing later today does not. A malformed raw date throws
     * TimeFormatException.
     */
    public boolean hasBeenAired() {

        if (episodeRealm.getAir_date() == null || episodeRealm.getAir_date_raw() == null ||
                "TBA".equals(episodeRealm.getAir_date()) || "TBA".equals(episodeRealm.getAir_date_raw()))
            return false;

        final Time time = new Time(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));
        time.parse3339(episodeRealm.getAir_date_raw());
        time.switchTimezone(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));

        final Time now = new Time(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));
        now.setToNow();
        return time.before(now);
    }


    /**
     * Reads the TVDB id from the wrapped WatchlistItem.
     */
    public long getTvdbId() {
        return watchlistItem.getSeriesIdTvdb();
    }


}
