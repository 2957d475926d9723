package com.jalravo.seriestoday.image;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.jalravo.seriestoday.data.AppPreferences;

/**
 * Display settings that the lists read once when they are built.
 */
public class DisplayPrefs {

    /**
     * False when the device's animator duration scale is set to off.
     */
    public static boolean isAnimationEnabled(Context context) {
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f;
    }

    /**
     * True when a network is connected, so a failed image can be taken as broken rather than
     * offline.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
