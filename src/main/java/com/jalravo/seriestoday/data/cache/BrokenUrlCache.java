/*
 * Remembers failed urls, each stored as a key in a private preferences file with the time it was
 * recorded. A url counts as broken until three days after that time, after which isNotBroken drops
 * the entry; clearIfFull wipes the whole file once it holds more than 500 entries. The single
 * instance is created lazily through the holder class.
 */
package com.jalravo.seriestoday.data.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.jalravo.seriestoday.App;

import java.util.concurrent.TimeUnit;

public class BrokenUrlCache {

    private static final String TAG = "a";
    private static final long EXPIRATION_MILLIS = TimeUnit.DAYS.toMillis(3);

    private final SharedPreferences preferences;

    private BrokenUrlCache() {
        preferences = App.getInstance().getSharedPreferences("broken_urls_cache", Context.MODE_PRIVATE);
    }

    public static BrokenUrlCache getInstance() {
        return BrokenUrlCacheHolder.INSTANCE;
    }

    /**
     * -1 is the marker for a url with no entry, so it is never treated as expired.
     */
    private boolean isExpired(long timestamp) {
        if (timestamp == -1L) return false;
        long now = System.currentTimeMillis();
        return now - timestamp > EXPIRATION_MILLIS;
    }

    public void putUrl(String url) {
        long timestamp = System.currentTimeMillis();
        preferences.edit().putLong(url, timestamp).apply();
        Log.d(TAG, "putUrl() called with: url = [" + url + "] timestamp = " + timestamp);
    }

    public void clearIfFull() {
        int count = preferences.getAll().size();
        // Strictly more than 500: at 500 entries nothing is cleared, at 501 every entry is
        // removed, not only the oldest.
        if (count > 500) {
            preferences.edit().clear().apply();
            Log.d(TAG, "Cleared!");
        } else {
            Log.d(TAG, "Clearing not neccessary. Capacity: " + count + "/500");
        }
    }

    // An expired entry is dropped, but the url still counts as broken for this call.
    public boolean isNotBroken(String url) {
        long timestamp = preferences.getLong(url, -1L);
        if (isExpired(timestamp)) {
            preferences.edit().remove(url).apply();
        }
        return timestamp == -1L;
    }

    public void clear() {
        preferences.edit().clear().apply();
    }

    private static class BrokenUrlCacheHolder {
        private static final BrokenUrlCache INSTANCE = new BrokenUrlCache();
    }
}
