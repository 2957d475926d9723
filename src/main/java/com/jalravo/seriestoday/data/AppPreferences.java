/*
 * Reads and writes the app's settings and small per-show values in the default SharedPreferences,
 * keyed either by a PreferenceKey name or by a show id with a suffix. Typed getters pick a per-key
 * default when a value is unset, so a missing key can read as true, 2, 5 or the current time
 * depending on the key. Every setter opens its own editor and calls apply(), so the in-memory
 * value changes at once and the disk write happens later. Show descriptions and the main tab order
 * are stored as serialized strings that the matching getters parse back.
 */
package com.jalravo.seriestoday.data;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.data.backend.models.CustomList;
import com.jalravo.seriestoday.image.sort.SortType;
import com.jalravo.seriestoday.ui.main.MainTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class AppPreferences {
  
    /**
     * Each constant's name, via toString(), is the storage key, so renaming a constant leaves the
     * value saved under the old name unread.
     */
    public enum PreferenceKey {
        ACCESS_TOKEN, REFRESH_TOKEN, ACCESS_TOKEN_EXPIRE_TIME, USERNAME, AVATAR, USER_LOGGED_IN, MAIN_INDEX, SCREEN_WIDTH,
        SCREEN_HEIGHT, TILE_WIDTH, TILE_HEIGHT, TIMEZONE, FIRST_RUN,
        IS_REFRESH_ALL_NEEDED, IS_REFRESH_WATCHLIST_NEEDED, IS_REFRESH_LISTS_NEEDED,
        LAST_REFRESH_DAY, LAST_REFRESH_MILLIS, HIDE_TITLES, SHOW_TABS_AS_TEXT, ALL_SCREEN_SORT_TYPE, FOLLOW_SCREEN_SORT_TYPE,
        APP_VERSION, FOLLOWED_SERIES_MIGRATION_DONE, ALL_SCREEN_LIST_TYPE,
        WATCHLIST_MODE, THEME, ONLY_FOLLOWED_SHOWS, ONLY_FOLLOWED_SHOWS_WIDGET, SHOW_LETTER_HEADERS,
        IS_12_HOUR_FORMAT, LAST_WATCHLIST_EPISODES_REFRESH_TIMESTAMP, NOTIFICATIONS_ENABLED, SEASONS_EXTRA, TUTORIAL_DISPLAYED,
        PUSH_MESSAGES_ENABLED, CUSTOM_LISTS_SORT_TYPE, TRAKT_HISTORY_SYNC_ENABLED,
        TRAKT_WATCHLIST_SYNC_ENABLED, REALM_MIGRATION_PERFORMED, AUTH_STATE
    }

    /**
     * Created when the class first loads, so App.getInstance() must already return the application
     * before any method here is called.
     */
    private static final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());

    /**
     * Values are saved as "count:millis" by setEpisodeCount and only the part before the first
     * colon is returned, e.g. "42:<millis>" gives "42"; "??" means no count was ever stored for
     * the show.
     */
    public static String getEpisodeCount(long showId) {
        if (!preferences.contains(showId + "_episode_count")) {
            return "??";
        }
        return preferences.getString(showId + "_episode_count", "??").split(":")[0];
    }

    public static String getPreferenceValue(PreferenceKey key) {
        String k = key.toString();

        // The timezone is never read from storage: the device's current default zone id is
        // returned, so a stored TIMEZONE value has no effect here.
        if (PreferenceKey.TIMEZONE.equals(key)) {
            return TimeZone.getDefault().getID();
        } else if (PreferenceKey.ALL_SCREEN_SORT_TYPE.equals(key)) {
            return capitalize(preferences.getString(k, SortType.POPULARITY.toString()));
        } else if (PreferenceKey.FOLLOW_SCREEN_SORT_TYPE.equals(key)) {
            return capitalize(preferences.getString(k, SortType.TITLE.toString()));
        } else if (PreferenceKey.AVATAR.equals(key)) {
            return preferences.getString(k, "http://placeholder");
        } else if (PreferenceKey.CUSTOM_LISTS_SORT_TYPE.equals(key)) {
            return preferences.getString(k, CustomList.SortType.TITLE_ASC.toString());
        }
        return preferences.getString(k, "");
    }

    /**
     * Upper-cases the first character and lower-cases the rest; an empty string is returned
     * unchanged, avoiding substring on an empty value.
     */
    private static String capitalize(String word) {
        if (word.length() == 0)
            return word;
        return word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase();
    }

    /**
     * The JSON object maps show ids, written as string keys by setShowDescriptions, to
     * descriptions, and each key is parsed back to a long; an unset value reads as "{}" and yields
     * an empty map.
     */
    public static HashMap<Long, String> getShowDescriptions() {
        String descriptionsJson = preferences.getString("SHOWS_DESCRIPTIONS", "{}");
        Gson gson = new Gson();
        HashMap<String, String> rawDescriptions = gson.fromJson(descriptionsJson, HashMap.class);
        HashMap<Long, String> finalDescriptions = new HashMap<>();
        for (Map.Entry<String, String> pair : rawDescriptions.entrySet()) {
            finalDescriptions.put(Long.parseLong(pair.getKey()), pair.getValue());
        }
        return finalDescriptions;
    }

    public static void setRating(long showId, int rating) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(showId + "_rating", rating);
        editor.apply();
    }

    public static void setEpisodeCount(long showId, long count) {
        SharedPreferences.Editor editor = preferences.edit();
        // Stores the count with the current time after a colon, e.g. "42:<millis>";
        // getEpisodeCount returns only the part before the colon.
        editor.putString(showId + "_episode_count", String.valueOf(count) + ":" + System.currentTimeMillis());
        editor.apply();
    }

    public static void setInt(PreferenceKey key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key.toString(), value);
        editor.apply();
        // After saving, a THEME value is also handed to ThemeManager.setThemeIndex; other int keys
        // are only stored.
        if (key == PreferenceKey.THEME) {
            ThemeManager.setThemeIndex(value);
        }
    }

    public static void setLong(PreferenceKey key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key.toString(), value);
        editor.apply();
    }

    public static void setString(PreferenceKey key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key.toString(), value);
        editor.apply();
    }

    public static void setBoolean(PreferenceKey key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key.toString(), value);
        editor.apply();
    }

    /**
     * Stores the tabs' ids in order as a comma-joined string, e.g. tabs with ids 2, 0, 1 become
     * "2,0,1", which getMainIndex splits and parses back in the same order.
     */
    public static void setMainIndex(List<MainTab> index) {
        List<String> ids = new ArrayList<>();
        for (MainTab tab : index) {
            ids.add(String.valueOf(tab.getId()));
        }

        String value = TextUtils.join(",", ids);
        setString(PreferenceKey.MAIN_INDEX, value);
    }

    public static void setShowDescriptions(Map<Long, String> descriptions) {
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        // Gson writes the Long map keys as JSON object keys, which are strings, so
        // getShowDescriptions parses them back with Long.parseLong.
        String json = gson.toJson(descriptions, HashMap.class);
        editor.putString("SHOWS_DESCRIPTIONS", json);
        editor.apply();
    }

    /**
     * Unset values default to 0 except WATCHLIST_MODE, which reads as 2, and THEME, which reads as
     * 5.
     */
    public static int getInt(PreferenceKey key) {
        String k = key.toString();
        if (PreferenceKey.APP_VERSION.equals(key)) {
            return preferences.getInt(k, 0);
        } else if (PreferenceKey.ALL_SCREEN_LIST_TYPE.equals(key)) {
            return preferences.getInt(k, 0);
        } else if (PreferenceKey.WATCHLIST_MODE.equals(key)) {
            return preferences.getInt(k, 2);
        } else if (PreferenceKey.THEME.equals(key)) {
            return preferences.getInt(k, 5);
        }
        return preferences.getInt(k, 0);
    }

    /**
     * Returns null rather than 0 when no rating was stored, so callers can tell an unrated show
     * from a stored zero.
     */
    public static Integer getRating(long showId) {
        if (preferences.contains(showId + "_rating")) {
            return preferences.getInt(showId + "_rating", 0);
        }
        return null;
    }

    public static List<MainTab> getMainIndex() {
        List<MainTab> tabs = new ArrayList<>();
        // With nothing saved, the order is the tabs with ids 0, 1, 2 and 3; each piece goes
        // through Integer.parseInt, so the stored string must hold only comma-separated integers.
        String ids = preferences.getString(PreferenceKey.MAIN_INDEX.toString(), "0,1,2,3");
        for (String id : ids.split(",")) {
            MainTab tab = MainTab.fromId(Integer.parseInt(id));
            tabs.add(tab);
        }
        return tabs;
    }

    public static long getLong(PreferenceKey key) {
        // An unset token expiry reads as the current time, that is, as expiring now; every other
        // long key defaults to 0.
        if (PreferenceKey.ACCESS_TOKEN_EXPIRE_TIME.equals(key)) {
            return preferences.getLong(key.toString(), System.currentTimeMillis());
        } else if (PreferenceKey.LAST_REFRESH_MILLIS.equals(key) ||
                PreferenceKey.LAST_WATCHLIST_EPISODES_REFRESH_TIMESTAMP.equals(key)) {
            return preferences.getLong(key.toString(), 0L);
        }
        return preferences.getLong(key.toString(), 0L);
    }

    /**
     * Unset FIRST_RUN, HIDE_TITLES, SHOW_LETTER_HEADERS and PUSH_MESSAGES_ENABLED read as true;
     * every other key, listed or not, reads as false.
     */
    public static boolean getBoolean(PreferenceKey key) {
        String k = key.toString();
        if (PreferenceKey.FIRST_RUN.equals(key)) {
            return preferences.getBoolean(k, true);
        } else if (PreferenceKey.NOTIFICATIONS_ENABLED.equals(key)) {
            return preferences.getBoolean(k, false);
        } else if (PreferenceKey.HIDE_TITLES.equals(key)) {
            return preferences.getBoolean(k, true);
        } else if (PreferenceKey.FOLLOWED_SERIES_MIGRATION_DONE.equals(key)) {
            return preferences.getBoolean(k, false);
        } else if (PreferenceKey.REALM_MIGRATION_PERFORMED.equals(key)) {
            return preferences.getBoolean(k, false);
        } else if (PreferenceKey.ONLY_FOLLOWED_SHOWS.equals(key)) {
            return preferences.getBoolean(k, false);
        } else if (PreferenceKey.ONLY_FOLLOWED_SHOWS_WIDGET.equals(key)) {
            return preferences.getBoolean(k, false);
        } else if (PreferenceKey.SHOW_LETTER_HEADERS.equals(key)) {
            return preferences.getBoolean(k, true);
        } else if (PreferenceKey.IS_12_HOUR_FORMAT.equals(key)) {
            return preferences.getBoolean(k, false);
        } else if (PreferenceKey.PUSH_MESSAGES_ENABLED.equals(key)) {
            return preferences.getBoolean(k, true);
        } else if (PreferenceKey.TRAKT_HISTORY_SYNC_ENABLED.equals(key)) {
            return preferences.getBoolean(k, false);
        } else if (PreferenceKey.TRAKT_WATCHLIST_SYNC_ENABLED.equals(key)) {
            return preferences.getBoolean(k, false);
        }
        return preferences.getBoolean(k, false);
    }

    public static void remove(PreferenceKey key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key.toString());
        editor.apply();
    }
}
