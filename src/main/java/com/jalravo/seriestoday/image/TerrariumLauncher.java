/*
 * Starts an external app's source-listing activity through an explicit intent and checks whether
 * that app's package is installed. Call isInstalled first, because startActivity throws
 * ActivityNotFoundException when the target component is absent.
 */
package com.jalravo.seriestoday.image;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class TerrariumLauncher {


    public static void openSources(Context context, String title, int year, long season,
                                   long episode, String imdbId) {

        Intent intent = new Intent("com.nitroxenon.terrarium.GET_SOURCES");
        intent.setComponent(new ComponentName("com.nitroxenon.terrarium",
                "com.nitroxenon.terrarium.ui.activity.SourceActivity"));

        // NEW_TASK is needed when the given Context is not an Activity, such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle = new Bundle();
        bundle.putString("name", title);

        bundle.putInt("type", 0);
        bundle.putInt("year", year);
        // The casts truncate season and episode numbers outside the int range.
        bundle.putInt("season", (int) season);
        bundle.putInt("episode", (int) episode);
        bundle.putString("imdbId", imdbId);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    public static boolean isInstalled(Context context) {
        try {
            // getApplicationInfo throws NameNotFoundException for a missing package, which maps to
            // false.
            context.getPackageManager().getApplicationInfo("com.nitroxenon.terrarium", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
