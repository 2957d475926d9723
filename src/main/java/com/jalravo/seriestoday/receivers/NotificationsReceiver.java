package com.jalravo.seriestoday.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalravo.seriestoday.utils.Logger;
import com.jalravo.seriestoday.services.NotificationsService;

public class NotificationsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log("Send Notifications broadcast received");
        // Four extras are copied across; a missing SHOW_ID becomes -1.
        Intent notificationIntent = new Intent(context, NotificationsService.class);
        notificationIntent.putExtra("SHOW_ID", intent.getLongExtra("SHOW_ID", -1));
        notificationIntent.putExtra("TITLE", intent.getStringExtra("TITLE"));
        notificationIntent.putExtra("MESSAGE", intent.getStringExtra("MESSAGE"));
        notificationIntent.putExtra("SHOW_STATUS", intent.getStringExtra("SHOW_STATUS"));

        context.startService(notificationIntent);
    }
}
