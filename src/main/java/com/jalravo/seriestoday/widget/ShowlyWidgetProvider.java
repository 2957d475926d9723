/*
 * Runs the home-screen widget. onUpdate either shows an unavailable message, when the ISP
 * preference is not true, or fetches the calendar from today and hands it to WidgetUpdateCallback.
 * updateWidgets fills each widget with the date, a loading label, a list backed by
 * ShowlyWidgetService, a refresh button and a click template that opens the show screen. The
 * refresh button broadcasts back to this provider, which hides the list, then runs onUpdate for
 * that one widget.
 */
package com.jalravo.seriestoday.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.text.format.Time;
import android.view.View;
import android.widget.RemoteViews;

import com.jalravo.seriestoday.Prefs;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.activities.MainActivity;
import com.jalravo.seriestoday.activities.SeriesActivity;
import com.jalravo.seriestoday.backend.managers.CalendarService;
import com.jalravo.seriestoday.backend.models.trakt.CalendarItem;
import com.jalravo.seriestoday.config.PrefKey;
import com.jalravo.seriestoday.utils.DateFormatter;

import java.util.HashMap;
import java.util.Random;

public class ShowlyWidgetProvider extends AppWidgetProvider {

    /**
     * Builds a row label. For example, season 3, episode 12 airing at 9:05 gives "S.03 E.12 |
     * 09:05 on " plus the network; with no air time it gives "S.03 E.12 | " plus the network.
     */
    final String formatEpisodeLabel(final CalendarItem item) {
        StringBuilder builder = new StringBuilder();
        builder.append("S.");
        builder.append(String.format("%02d", item.getEpisode().getSeason()));
        builder.append(" E.");
        builder.append(String.format("%02d", item.getEpisode().getNumber()));

        builder.append(" | ");
        if (item.getEpisode().getAirTimeInCurrentTimezone() != null) {
            builder.append(String.format("%02d", item.getEpisode().getAirTimeInCurrentTimezone().hour));
            builder.append(":");
            builder.append(String.format("%02d", item.getEpisode().getAirTimeInCurrentTimezone().minute));
            builder.append(" on ");
        }
        builder.append(item.getShow().getNetwork());

        return builder.toString();
    }

    private void updateWidgets(final HashMap<Long, String> descriptions, final int[] appWidgetIds, final Context context, final AppWidgetManager appWidgetManager){
        Time now = new Time(Prefs.getString(PrefKey.TIMEZONE));
        now.setToNow();

        for (int widgetId : appWidgetIds) {
            Intent intent = new Intent(context, ShowlyWidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId + new Random().nextInt());
            // ShowlyWidgetService reads this map back under the same key to build the list rows.
            intent.putExtra("DESCRIPTIONS", descriptions);
            // Unique data so the intent is not matched with a previous one
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            RemoteViews widget = new RemoteViews(context.getPackageName(), R.layout.widget_main);
            widget.setTextViewText(R.id.widget_date, DateFormatter.format(now, true, false));
            widget.setTextViewText(R.id.widget_info_label, "Loading ...");
            // The list rows come from ShowlyWidgetService through this intent.
            widget.setRemoteAdapter(R.id.widget_list, intent);

            widget.setViewVisibility(R.id.widget_list, View.VISIBLE);
            widget.setViewVisibility(R.id.widget_refresh, View.VISIBLE);

            widget.setOnClickPendingIntent(R.id.widget_refresh, createRefreshIntent(context, "refreshClickTag", widgetId, widget));

            Intent showDetailIntent = new Intent(context, SeriesActivity.class);
            Intent mainIntent = new Intent(context, MainActivity.class);

            // The stack puts MainActivity under SeriesActivity, so going back from the show screen
            // lands on the main screen. Each list row's fill-in intent completes this template.
            PendingIntent detailPendingIntent = TaskStackBuilder.create(context)
                    .addNextIntent(mainIntent)
                    .addNextIntent(showDetailIntent)
                    .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

            widget.setPendingIntentTemplate(R.id.widget_list, detailPendingIntent);

            // Tell the AppWidgetManager to perform an update on the current app widget
            appWidgetManager.updateAppWidget(widgetId, widget);
        }
    }

    /**
     * Packs the widget id, under a key that matches the action, and the widget's RemoteViews into
     * a broadcast to this same provider class; onReceive reads both back.
     */
    protected PendingIntent createRefreshIntent(Context context, String clickTag, int appWidgetId, RemoteViews updateViews) {
        Intent intent = new Intent(context, getClass());
        Bundle bundle = new Bundle();
        bundle.putInt("refreshClickTag", appWidgetId);
        bundle.putParcelable("remoteViews", updateViews);
        intent.putExtras(bundle);
        intent.setAction(clickTag);
        // The widget id as request code with FLAG_CANCEL_CURRENT: each new refresh intent cancels
        // the one made before for the same widget.
        int pendingFlags = PendingIntent.FLAG_CANCEL_CURRENT;
        return PendingIntent.getBroadcast(context, appWidgetId, intent, pendingFlags);
    }


    @Override
    public void onDisabled(final Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(final Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The base class first handles the standard widget broadcasts, such as update and delete.
        super.onReceive(context, intent);

        // For a refresh click, a partial update hides the list and the refresh button; then
        // onUpdate runs for that one widget id, which is -1 if the extra is missing.
        if (intent.getAction().equals("refreshClickTag")) {
            RemoteViews updateViews = intent.getParcelableExtra("remoteViews");
            updateViews.setViewVisibility(R.id.widget_list, View.GONE);
            updateViews.setViewVisibility(R.id.widget_refresh, View.GONE);

            AppWidgetManager.getInstance(context)
                    .partiallyUpdateAppWidget(intent.getExtras().getInt(

                            "refreshClickTag",
                            -1), updateViews);

            onUpdate(context, AppWidgetManager.getInstance(context), new int[]{intent.getExtras().getInt(
                    "refreshClickTag", -1)});
        }
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Without the preference, every widget shows the message with its list and refresh button
        // hidden, and nothing is fetched.
        if(Prefs.getBoolean(PrefKey.ISP) != true){
            RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_main);

            updateViews.setViewVisibility(R.id.widget_list, View.GONE);
            updateViews.setViewVisibility(R.id.widget_refresh, View.GONE);

            updateViews.setTextViewText(R.id.widget_info_label, "Widget is available\nin Premium version");
            appWidgetManager.updateAppWidget(appWidgetIds, updateViews);

            return;
        }

        Time now = new Time(Prefs.getString(PrefKey.TIMEZONE));
        now.setToNow();

        final String nowString = now.format3339(true);
        CalendarService.getInstance().fetchCalendar(nowString, 2, new WidgetUpdateCallback(ShowlyWidgetProvider.this, appWidgetIds, context, appWidgetManager));

    }


}
