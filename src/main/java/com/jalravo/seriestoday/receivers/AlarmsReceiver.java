package com.jalravo.seriestoday.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.jalravo.seriestoday.image.Logger;
import com.jalravo.seriestoday.services.BootService;

public class AlarmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast only forwards to BootService, which does the scheduling on its own
        // worker thread.
        Intent alarmIntent = new Intent(context, BootService.class);
        ContextCompat.startForegroundService(context, alarmIntent);
        Logger.info("Set Alarms broadcast received");
    }
}
