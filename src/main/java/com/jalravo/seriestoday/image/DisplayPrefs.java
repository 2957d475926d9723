package com.jalravo.seriestoday.image;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network state that the lists and the show screen read once when they are built.
 */
public class DisplayPrefs {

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
