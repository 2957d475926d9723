/*
 * An IntentService that requests the Trakt calendar for today's date in the time zone stored in
 * preferences. Once that request succeeds, it asks a new repository instance to update the
 * watchlist episodes. Like BootService, on Android O and above it first creates the "default"
 * channel and runs in the foreground, here with a "Syncing shows data..." notification. Success
 * and failure are only logged.
 */
package com.jalravo.seriestoday.services;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.format.Time;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.ResponseCallback;
import com.jalravo.seriestoday.data.backend.api.TraktShowRepository;
import com.jalravo.seriestoday.data.backend.models.trakt.CalendarItem;
import com.jalravo.seriestoday.image.Logger;

import java.util.List;

public class TodayShowsService extends IntentService {

    public TodayShowsService() {
        super("TodayShowsService");
    }

    private void createChannel() {
        NotificationManager manager = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel("default",
                "Notifications",
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("Channel used for Showly's notifications.");
        // A null NotificationManager means the channel is simply not created.
        if (manager != null) manager.createNotificationChannel(channel);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Channels and foreground services are only set up from Android O onward; the channel must
        // exist before the notification that names it is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),
                    "default")
                    .setContentTitle("Showly")
                    .setContentText("Syncing shows data...")
                    .setSmallIcon(R.drawable.ic_notification);

            startForeground(1, notificationBuilder.build());
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The Time object is built with the stored TIMEZONE value. format3339(true) yields only
        // the date part, such as YYYY-MM-DD, so the calendar request is anchored to today's date
        // in that zone.
        Time time = new Time(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));
        time.setToNow();

        TraktShowRepository.create().getCalendar(time.format3339(true), 2, true, new ResponseCallback<List<CalendarItem>>() {

            @Override
            public void onSuccess(List<CalendarItem> data) {
                // The watchlist update is triggered only after a successful calendar fetch, and it
                // uses a separate repository instance.
                TraktShowRepository.create().updateWatchlistEpisodes();
                Logger.warn("Today shows service sync success");
            }

            @Override
            public void onError(Throwable error) {
                Logger.error("Today shows service sync failed");
            }
        });
        Logger.warn("TodayShowsService handled");
    }
}
