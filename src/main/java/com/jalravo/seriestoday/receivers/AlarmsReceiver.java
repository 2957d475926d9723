package com.jalravo.seriestoday.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalravo.seriestoday.utils.Logger;
import com.jalravo.seriestoday.services.AlarmsService;

public class AlarmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast only forwards to AlarmsService, which does the scheduling on its own
        // worker thread.
        Intent alarmIntent = new Intent(context, AlarmsService.class);
        context.startService(alarmIntent);
        Logger.log("Set Alarms broadcast received");
    }
}
