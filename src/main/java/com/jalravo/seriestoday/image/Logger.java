/*
 * Sends app messages to Android's log under one shared tag, with one static method per level, so
 * filtering by that tag shows every message together.
 */
package com.jalravo.seriestoday.image;

import android.util.Log;

public class Logger {

    private static final String TAG = "SeriesToday";


    /**
     * @param message
     * String to be logged.
     */
    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }


    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
