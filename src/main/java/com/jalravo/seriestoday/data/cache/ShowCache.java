/*
 * Holds one JSON-serialized Show per id in the private "cache" preferences file, under the key
 * "<id>_showly_cache", and treats an entry as fresh for seven days after its last put.
 * setImdbRating and setCastList attach extra data only to a show that is already cached and fresh,
 * and their re-put restamps it, restarting the seven days. The single enum constant is the shared
 * instance.
 */
package com.jalravo.seriestoday.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.data.backend.models.ImdbRating;
import com.jalravo.seriestoday.data.backend.models.trakt.CastList;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;

import java.util.concurrent.TimeUnit;

public enum ShowCache {
    INSTANCE;

    private static final String CACHE_INDEX = "_showly_cache";
    private static final String PREFERENCES_CACHE = "cache";
    private static final long EXPIRATION_TIME_DAYS = TimeUnit.DAYS.toMillis(7);

    private final Gson gson = new Gson();
    private final SharedPreferences preferences = App.getInstance().getSharedPreferences(PREFERENCES_CACHE, Context.MODE_PRIVATE);

    /**
     * Returns null when the id has no entry, since Gson yields null for a null JSON string; no
     * freshness check is made here.
     */
    public Show get(long showId) {
        final String json = preferences.getString(showId + CACHE_INDEX, null);
        return gson.fromJson(json, Show.class);
    }

    public void removeExpired() {
        for (String key : preferences.getAll().keySet()) {
            // The id is the text before the first underscore of the key, e.g. "123_showly_cache"
            // gives 123.
            String keyId = key.split("_")[0];
            long id = Long.parseLong(keyId);
            Show show = get(id);
            long now = System.currentTimeMillis();
            if (now - show.getCacheTimestamp() > EXPIRATION_TIME_DAYS) {
                preferences.edit().remove(key).apply();
            }
        }
    }

    public void setImdbRating(long id, ImdbRating rating) {
        if (!isFresh(id)) return;
        Show show = get(id);
        show.setCacheImdbRating(rating);
        put(show);
    }

    public void setCastList(long id, CastList cast) {
        if (!isFresh(id)) return;
        Show show = get(id);
        show.setCacheCastList(cast);
        put(show);
    }

    public void put(Show show) {
        show.setCacheTimestamp(System.currentTimeMillis());
        String json = gson.toJson(show, Show.class);
        // The key comes from the show's Trakt id, so ids later passed to get, isFresh and the has
        // methods must be that same value.
        preferences.edit().putString(show.getIds().getTrakt() + CACHE_INDEX, json).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }

    public boolean isFresh(long showId) {
        final String json = preferences.getString(showId + CACHE_INDEX, null);
        final Show show = gson.fromJson(json, Show.class);
        if (show == null) return false;
        return System.currentTimeMillis() - show.getCacheTimestamp() <= EXPIRATION_TIME_DAYS;
    }

    /**
     * Both has methods need a cached, fresh show whose extra field is non-null; a stale show that
     * still has the data returns false.
     */
    public boolean hasCastList(long showId) {
        final String json = preferences.getString(showId + CACHE_INDEX, null);
        final Show show = gson.fromJson(json, Show.class);
        if (show == null || show.getCacheCastList() == null) return false;
        return System.currentTimeMillis() - show.getCacheTimestamp() <= EXPIRATION_TIME_DAYS;
    }

    public boolean hasImdbRating(long showId) {
        final String json = preferences.getString(showId + CACHE_INDEX, null);
        final Show show = gson.fromJson(json, Show.class);
        if (show == null || show.getCacheImdbRating() == null) return false;
        return System.currentTimeMillis() - show.getCacheTimestamp() <= EXPIRATION_TIME_DAYS;
    }
}
