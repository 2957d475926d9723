/*
 * An IntentService that reschedules the today-shows alarm and all scheduled notifications. On
 * Android O and above, onCreate first registers the "default" notification channel and puts the
 * service in the foreground with an "Updating shows..." notification, so onHandleIntent's work
 * runs as a foreground service. On older versions the service runs in the background with no
 * notification.
 */
package com.jalravo.seriestoday.services;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.TodayShowsAlarm;
import com.jalravo.seriestoday.data.notifications.NotificationScheduler;
import com.jalravo.seriestoday.image.Logger;

public class BootService extends IntentService {

    public BootService() {
        super("BootService");
    }

    private void createChannel() {
        NotificationManager manager = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel("default",
                "Notifications",
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("Channel used for Showly's notifications.");
        // getSystemService can return null, and in that case the channel is silently not created.
        if (manager != null) manager.createNotificationChannel(channel);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Notification channels only exist from Android O onward. The channel has to be created
        // before the notification that names "default" is built and shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),
                    "default")
                    .setContentTitle("Showly")
                    .setContentText("Updating shows...")
                    .setSmallIcon(R.drawable.ic_notification);

            // The foreground notification uses id 1, the same id TodayShowsService uses.
            startForeground(1, notificationBuilder.build());
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The alarm is scheduled before the notifications are rescheduled, and the log line
        // follows both calls.
        TodayShowsAlarm.scheduleTodayShowsAlarm();
        NotificationScheduler.rescheduleAll();
        Logger.info("BootService handled");
    }
}
