package com.jalravo.seriestoday;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.image.Logger;

import org.a.a.b_2;
import org.a.a.f_2;

public class TodayShowsAlarm {

    /**
     * RTC does not wake the device, so the alarm fires once the device is next awake. The interval
     * of 86400000 ms is 24 hours.
     */
    public static void scheduleTodayShowsAlarm() {
        AlarmManager am = (AlarmManager) App.getInstance().getSystemService(Context.ALARM_SERVICE);

        // Next day at 00:10 in the configured time zone
        b_2 tomorrow = b_2.a(f_2.a(AppPreferences.getPreferenceValue(AppPreferences.Key.TIMEZONE)))
                .a(0, 10, 0, 0)
                .b(1);
        am.setRepeating(
                AlarmManager.RTC,
                tomorrow.c(),
                86400000L,
                createPendingIntent());

        Logger.warn("Get today shows alarm set at " +
                String.format("%s (%s.%s.%s) ", tomorrow.g().g(),
                                                tomorrow.f().g(),
                                                tomorrow.e().g(),
                                                tomorrow.r_().g()) +
                String.format("%02d:%02d", tomorrow.h().f(),
                                           tomorrow.i().f()));
    }

    /**
     * Every call uses the same request code and action, so rescheduling replaces the existing
     * alarm instead of adding a second one.
     */
    private static PendingIntent createPendingIntent() {
        return PendingIntent.getBroadcast(
                App.getInstance(),
                0,
                createTodayShowsIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The intent names no component, so only receivers registered for this action get it.
     */
    private static Intent createTodayShowsIntent() {
        Intent i = new Intent();
        i.setAction("ACTION_GET_TODAY_SHOWS");
        return i;
    }
}
