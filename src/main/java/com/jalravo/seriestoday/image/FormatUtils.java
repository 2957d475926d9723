/*
 * Turns a date into display text such as "Monday 5 Jan. 2015", and converts density-independent
 * pixels to device pixels. The DateTime overload converts to a Time and delegates, so both
 * overloads share one builder. A null Time, or text that comes out as "12 Dec. 1800", is replaced
 * by "TBA". The two flags decide whether the weekday prefix and the trailing year are added. The
 * output is built from English words in the code and does not depend on the locale.
 */
package com.jalravo.seriestoday.image;

import android.content.Context;
import android.text.format.Time;

public class FormatUtils {


    /**
     * Format date and time into human readable text.
     *
     * @param localDate
     * Detailed date and time.
     */

    public static String formatTime(org.joda.time.DateTime localDate, boolean useWeekDay, boolean useYear) {
        // Goes through Time so both overloads share one formatting path; Time.set(long) reads getMillis()
        // as milliseconds since the epoch.
        Time tempTime = new Time();
        tempTime.set(localDate.getMillis());

        return formatTime(tempTime, useWeekDay, useYear);
    }


    /**
     * Format time into human readable text.
     *
     * @param time
     * Full date and time stamp.
     */

    public static String formatTime(Time time, boolean useWeekDay, boolean useYear) {
        // A null Time short-circuits to "TBA" before any field is read.
        if (time == null) return "TBA";

        StringBuilder builder = new StringBuilder();

        if(useWeekDay) {
            // A weekDay that matches none of the cases adds no prefix.
            switch (time.weekDay) {
                case Time.MONDAY:
                    builder.append("Monday ");
                    break;

                case Time.TUESDAY:
                    builder.append("Tuesday ");
                    break;

                case Time.WEDNESDAY:
                    builder.append("Wednesday ");
                    break;

                case Time.THURSDAY:
                    builder.append("Thursday ");
                    break;

                case Time.FRIDAY:
                    builder.append("Friday ");
                    break;

                case Time.SATURDAY:
                    builder.append("Saturday ");
                    break;

                case Time.SUNDAY:
                    builder.append("Sunday ");
                    break;
            }
        }

        // The day is not padded, so the 5th gives "5 " followed by the month name.
        builder.append(String.valueOf(time.monthDay) + " ");

        // months are zero-based
        switch (time.month) {
            // March to July are written out in full and the other months are shortened with a
            // period; a month outside 0 to 11 adds no name.
            case 0:
                builder.append("Jan.");
                break;

            case 1:
                builder.append("Feb.");
                break;

            case 2:
                builder.append("March");
                break;

            case 3:
                builder.append("April");
                break;

            case 4:
                builder.append("May");
                break;

            case 5:
                builder.append("June");
                break;

            case 6:
                builder.append("July");
                break;

            case 7:
                builder.append("Aug.");
                break;

            case 8:
                builder.append("Sep.");
                break;

            case 9:
                builder.append("Oct.");
                break;

            case 10:
                builder.append("Nov.");
                break;

            case 11:
                builder.append("Dec.");
                break;
        }

        // With useYear, 12 Dec. 1800 becomes "12 Dec. 1800"; the space keeps the year apart from
        // the month name.
        if(useYear) {
            builder.append(" " + String.valueOf(time.year));
        }

        String result = builder.toString();
        // The match is on the whole string, so it only triggers when there is no weekday prefix
        // and the year was added; "Friday 12 Dec. 1800" is returned unchanged.
        if ("12 Dec. 1800".equals(result)) return "TBA";

        return result;
    }


    /**
     * Scales by densityDpi relative to the 160 dpi baseline, then truncates, e.g. 10 dp at 480 dpi
     * gives 10 * 3.0 = 30 px, and 1.5 dp at 240 dpi gives 2.25, truncated to 2.
     */
    public static int dpToPx(float dp, Context context){
        return (int) (dp * (context.getResources().getDisplayMetrics().densityDpi / 160f));
    }
    
}
