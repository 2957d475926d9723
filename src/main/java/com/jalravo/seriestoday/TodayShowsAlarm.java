/*
 * Schedules a daily broadcast to NotificationsReceiver with the action ACTION_GET_TODAY_SHOWS. It
 * first fires at 00:10 tomorrow in the time zone stored in the app preferences and then repeats
 * every 24 hours. The time of the first firing is logged.
 */
package com.jalravo.seriestoday;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.image.Logger;
import com.jalravo.seriestoday.receivers.NotificationsReceiver;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TodayShowsAlarm {

    public static void scheduleTodayShowsAlarm() {
        AlarmManager am = (AlarmManager) App.getInstance().getSystemService(Context.ALARM_SERVICE);

        // Next day at 00:10 in the configured time zone
        DateTime tomorrow = DateTime.now(DateTimeZone.forID(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE)))
                .withTime(0, 10, 0, 0)
                .plusDays(1);
        // An RTC alarm does not wake the device, so a firing that falls during sleep is delivered
        // at the next wake. 86400000 ms is 24 hours, so later firings stay at 00:10 local time
        // only while the zone offset is unchanged.
        am.setRepeating(
                AlarmManager.RTC,
                tomorrow.getMillis(),
                86400000L,
                createPendingIntent());

        // The day and month print as locale text and the hour and minute as zero-padded numbers,
        // always 00:10 here.
        Logger.warn("Get today shows alarm set at " +
                String.format("%s (%s.%s.%s) ", tomorrow.dayOfWeek().getAsText(),
                                                tomorrow.dayOfMonth().getAsText(),
                                                tomorrow.monthOfYear().getAsText(),
                                                tomorrow.year().getAsText()) +
                String.format("%02d:%02d", tomorrow.hourOfDay().get(),
                                           tomorrow.minuteOfHour().get()));
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on each call, so
     * scheduling again replaces the earlier alarm instead of adding a second.
     */
    private static PendingIntent createPendingIntent() {
        return PendingIntent.getBroadcast(
                App.getInstance(),
                0,
                createTodayShowsIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The intent names NotificationsReceiver, so it reaches it on Android 8 and later too.
     */
    private static Intent createTodayShowsIntent() {
        Intent i = new Intent(App.getInstance(), NotificationsReceiver.class);
        i.setAction("ACTION_GET_TODAY_SHOWS");
        return i;
    }
}
