/*
 * Builds each watchlist widget: binds its list view to the watchlist service and shows an empty
 * label when the repository has no items. It wires list item taps to open the main activity, and a
 * refresh button to broadcast back to this provider. A refresh first hides the list and button
 * through a partial update, then rebuilds the widget through onUpdate. That rebuild binds a new
 * service intent, so a fresh factory reloads the data.
 */
package com.jalravo.seriestoday.widgets.watchlist;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.view.View;
import android.widget.RemoteViews;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.ui.main.MainActivity;

import java.util.Random;

public class WatchlistWidgetProvider extends AppWidgetProvider {

    private void updateWidgets(int[] appWidgetIds, Context context, AppWidgetManager appWidgetManager) {
        WatchlistRepository dataManager = WatchlistRepository.create();
        for (int appWidgetId : appWidgetIds) {
            Intent serviceIntent = new Intent(context, WatchlistWidgetService.class);
            // The random offset makes each service intent's data URI differ between updates, since
            // the URI is built from the whole intent. The system therefore does not reuse a
            // factory cached for an earlier equal intent, and the list reloads.
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, new Random().nextInt() + appWidgetId);
            serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
            RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.widget_watchlist);
            widgetView.setRemoteAdapter(R.id.widget_watchlist_listview, serviceIntent);
            widgetView.setViewVisibility(R.id.widget_watchlist_listview, View.VISIBLE);
            widgetView.setViewVisibility(R.id.widget_watchlist_refresh, View.VISIBLE);
            // The repository is queried once per widget only to choose between the list and the
            // empty label; the rows themselves come from the service.
            widgetView.setViewVisibility(R.id.widget_watchlist_empty_view, dataManager.getWidgetItems().isEmpty() ? View.VISIBLE : View.GONE);
            widgetView.setViewVisibility(R.id.widget_watchlist_info_label, View.GONE);
            PendingIntent refreshPendingIntent = createClickIntent(context, "refreshClickTag", appWidgetId, widgetView);
            widgetView.setOnClickPendingIntent(R.id.widget_watchlist_refresh, refreshPendingIntent);
            Intent onClickIntent = new Intent(context, MainActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(onClickIntent);
            // Template for the rows; the factory's fill-in intent completes it, so any row opens
            // the main activity.
            PendingIntent appPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            widgetView.setPendingIntentTemplate(R.id.widget_watchlist_listview, appPendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, widgetView);
        }
        dataManager.close();
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        updateWidgets(appWidgetIds, context, appWidgetManager);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // The RemoteViews and widget id travel in the extras set by createClickIntent; the id is
        // stored with the action name as its key.
        RemoteViews remoteViews = intent.getParcelableExtra("remoteViewsWatchlist");
        String intentAction = intent.getAction();
        if (intentAction.equals("refreshClickTag")) {
            remoteViews.setViewVisibility(R.id.widget_watchlist_listview, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_watchlist_refresh, View.GONE);
            // The partial update hides the list and refresh button while keeping the rest of the
            // widget's current views.
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(intent.getExtras().getInt(intent.getAction(), -1), remoteViews);
            onUpdate(context, AppWidgetManager.getInstance(context), new int[]{intent.getExtras().getInt(intent.getAction(), -1)});
        }
    }

    protected PendingIntent createClickIntent(Context context, String action, int widgetId, RemoteViews views) {
        Bundle bundle = new Bundle();
        bundle.putInt(action, widgetId);
        bundle.putParcelable("remoteViewsWatchlist", views);
        Intent intent = new Intent(context, getClass());
        intent.putExtras(bundle);
        intent.setAction(action);
        // Extras are not part of intent matching, so any earlier pending intent for this widget is
        // cancelled to make sure the current bundle is delivered.
        return PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
