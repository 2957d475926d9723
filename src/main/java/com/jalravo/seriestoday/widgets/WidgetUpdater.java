package com.jalravo.seriestoday.widgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.widgets.watchlist.WatchlistWidgetProvider;

/**
 * Asks the watchlist widgets on the home screen to rebuild after the watchlist or history changed.
 */
public class WidgetUpdater {

    public static void update() {
        Context context = App.getInstance();
        ComponentName provider = new ComponentName(context, WatchlistWidgetProvider.class);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(context).getAppWidgetIds(provider));
        context.sendBroadcast(intent);
    }
}
