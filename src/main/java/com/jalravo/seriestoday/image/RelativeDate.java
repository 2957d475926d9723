/*
 * Builds phrases for how far apart two times are, capitalizes words, and picks a 12- or 24-hour
 * time pattern.
 */
package com.jalravo.seriestoday.image;

import java.util.concurrent.TimeUnit;

public class RelativeDate {

    public static String daysUntil(long firstTime, long secondTime) {
        // The absolute difference makes argument order irrelevant, and toDays truncates, so 47
        // hours counts as 1 day and gives "Tomorrow".
        long timeDiff = Math.abs(secondTime - firstTime);
        long days = TimeUnit.MILLISECONDS.toDays(timeDiff);
        String pattern;

        if (days == 0L) {
            pattern = "Today";

        } else if (days == 1L) {
            pattern = "Tomorrow";

        } else if (days >= 30L) {
            pattern = "In over a month";

        } else if (days > 1L) {
            pattern = "In " + String.valueOf(days) + " days";

        } else {
            pattern = "";
        }

        return pattern;

    }


    public static String capitalize(String text) {
        // Requires at least one character, since substring(0, 1) throws on an empty string;
        // "bREAK" becomes "Break".
        return text.substring(0, 1).toUpperCase() + text.substring(1, text.length()).toLowerCase();
    }

    public static String timePattern(boolean useAMPM) {
        String pattern = "";

        // Both are strftime-style patterns: an unpadded 12-hour clock with a marker, or a 24-hour
        // clock.
        if (useAMPM) {
            pattern = "%-I:%M %p";

        } else {
            pattern = "%H:%M";
        }

        return pattern;
    }

}
