/*
 * Passes a notification broadcast on to TodayShowsService and copies its show id, title, message
 * and status extras into the service intent.
 */
package com.jalravo.seriestoday.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.jalravo.seriestoday.image.Logger;
import com.jalravo.seriestoday.services.TodayShowsService;

public class NotificationsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("Send Notifications broadcast received");
        Intent notificationIntent = new Intent(context, TodayShowsService.class);
        // A missing SHOW_ID becomes -1, and a missing string extra becomes null.
        notificationIntent.putExtra("SHOW_ID", intent.getLongExtra("SHOW_ID", -1));
        notificationIntent.putExtra("TITLE", intent.getStringExtra("TITLE"));
        notificationIntent.putExtra("MESSAGE", intent.getStringExtra("MESSAGE"));
        notificationIntent.putExtra("SHOW_STATUS", intent.getStringExtra("SHOW_STATUS"));

        // Starts the service in the foreground on newer platforms and as a plain service on older
        // ones.
        ContextCompat.startForegroundService(context, notificationIntent);
    }
}
