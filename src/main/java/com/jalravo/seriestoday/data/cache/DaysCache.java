/*
 * Caches each day's calendar items as JSON under its "yyyy-MM-dd" key, with a companion
 * "<date>_ts" key holding the time it was written. Entries older than 24 hours are deleted when
 * getDay finds them or when clearExpired sweeps the file. Every method that takes a date first
 * parses it with the Joda formatter, so a malformed date throws IllegalArgumentException before
 * any preference is touched.
 */
package com.jalravo.seriestoday.data.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.data.backend.models.trakt.CalendarItem;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DaysCache {

    private static final org.joda.time.format.DateTimeFormatter DATE_FORMAT = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd");
    private static final long EXPIRATION_MILLIS = TimeUnit.HOURS.toMillis(24);

    private final Gson gson = new Gson();
    private final SharedPreferences preferences;

    private DaysCache() {
        preferences = App.getInstance().getSharedPreferences("days_cache", Context.MODE_PRIVATE);
    }

    public static DaysCache getInstance() {
        return DaysCacheHolder.INSTANCE;
    }

    private void removeDay(String date) {
        DateValidator.validate(date);
        preferences.edit().remove(date).apply();
    }

    private void updateTimestamp(String date) {
        DateValidator.validate(date);
        preferences.edit().putLong(date + "_ts", System.currentTimeMillis()).apply();
    }

    private void removeTimestamp(String date) {
        DateValidator.validate(date);
        preferences.edit().remove(date + "_ts").apply();
    }

    private boolean isExpired(String date) {
        DateValidator.validate(date);
        // A missing timestamp reads as 0, so a date with no _ts key counts as expired.
        long timestamp = preferences.getLong(date + "_ts", 0L);
        long now = System.currentTimeMillis();
        return now - timestamp > EXPIRATION_MILLIS;
    }

    public List<CalendarItem> getDay(String date) {
        DateValidator.validate(date);
        // Expired or never-stored days return null and have both keys removed; callers must treat
        // null as a cache miss.
        if (isExpired(date)) {
            removeDay(date);
            removeTimestamp(date);
            return null;
        }
        String json = preferences.getString(date, null);
        Log.d("DaysCache", "getDay() called with: date = [" + date + "]");
        return gson.fromJson(json, new TypeToken<List<CalendarItem>>() {
        }.getType());
    }

    public void putDay(String date, List<CalendarItem> days) {
        DateValidator.validate(date);
        String json = gson.toJson(days);
        preferences.edit().putString(date, json).apply();
        // Stamps the write time so the day stays fresh for 24 hours from now, e.g. stored at 10:00
        // it is served until 10:00 the next day.
        updateTimestamp(date);
        Log.d("DaysCache", "putDay() called with: date = [" + date + "]");
    }

    public void clearExpired() {
        for (String key : preferences.getAll().keySet()) {
            // Timestamp keys are skipped; each remaining key must be a date, since isExpired
            // validates it and throws on any other text.
            if (key.contains("_ts")) {
                continue;
            }
            if (isExpired(key)) {
                removeDay(key);
                removeTimestamp(key);
            }
        }
        Log.d("DaysCache", "clearExpiredData() called");
    }

    public void clear() {
        preferences.edit().clear().apply();
    }

    private static class DaysCacheHolder {
        private static final DaysCache INSTANCE = new DaysCache();
    }

    private static class DateValidator {
        // Parses the key with the yyyy-MM-dd formatter.
        public static void validate(String dateString) {
            DATE_FORMAT.parseLocalDate(dateString);
        }
    }
}
