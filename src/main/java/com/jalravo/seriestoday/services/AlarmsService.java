/*
 * On the IntentService worker thread, each intent first schedules the alarms, then the
 * notifications, and then logs that it was handled.
 */
package com.jalravo.seriestoday.services;

import android.app.IntentService;
import android.content.Intent;

import com.jalravo.seriestoday.AlarmScheduler;
import com.jalravo.seriestoday.utils.Logger;

public class AlarmsService extends IntentService {

    public AlarmsService(){
        super("AlarmsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AlarmScheduler.setAlarms();
        AlarmScheduler.setNotifications();
        Logger.log("AlarmsService handled");
    }
}
