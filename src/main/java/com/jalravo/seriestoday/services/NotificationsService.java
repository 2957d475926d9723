/*
 * On its worker thread, handles notification requests that carry SHOW_ID, TITLE and MESSAGE
 * extras. It stops at once unless the ISP preference is true. For a show in the watchlist it shows
 * the notification straight away. For any other show it fetches the calendar starting today in the
 * stored time zone and passes the result to NotificationsCallback together with the original
 * intent.
 */
package com.jalravo.seriestoday.services;

import android.app.IntentService;
import android.content.Intent;
import android.text.format.Time;

import com.jalravo.seriestoday.NotificationHelper;
import com.jalravo.seriestoday.Prefs;
import com.jalravo.seriestoday.backend.managers.CalendarService;
import com.jalravo.seriestoday.backend.managers.HistoryWatchlistManager;
import com.jalravo.seriestoday.config.PrefKey;
import com.jalravo.seriestoday.utils.Logger;

public class NotificationsService extends IntentService {

    public NotificationsService(){
        super("NotificationsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(Prefs.getBoolean(PrefKey.ISP) != true){
            return;
        }

        // A missing SHOW_ID is looked up as -1.
        if(!HistoryWatchlistManager.getInstance().isInWatchlist(intent.getLongExtra("SHOW_ID",-1))){
            Time now = new Time(Prefs.getString(PrefKey.TIMEZONE));
            now.setToNow();

            // With true, format3339 gives only the date part, YYYY-MM-DD.
            final String nowString = now.format3339(true);
            CalendarService.getInstance().fetchCalendar(nowString, 2, new NotificationsCallback(NotificationsService.this, intent));
        }
        else{
            NotificationHelper.showNotification(intent.getLongExtra("SHOW_ID", -1), intent.getStringExtra("TITLE"), intent.getStringExtra("MESSAGE"));
        }

        Logger.logDebug("NotificationsService handled");
    }

}
