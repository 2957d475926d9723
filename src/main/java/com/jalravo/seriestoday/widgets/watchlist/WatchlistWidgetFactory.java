/*
 * Renders the widget's watchlist rows from a list of episode items handed over at construction,
 * one RemoteViews per position. Each row shows the series title, a season and episode line, and
 * the air time in 12- or 24-hour format, read once from preferences. It also shows an optional
 * date header and a poster fetched through Glide. Posters are cached per series id in a map that
 * lives as long as this factory, so several episodes of one series share one decoded bitmap. Item
 * clicks only carry a fill-in intent; the pending intent template comes from the widget provider.
 */
package com.jalravo.seriestoday.widgets.watchlist;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.bumptech.glide.Glide;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.image.RelativeDate;
import com.jalravo.seriestoday.data.backend.models.WidgetWatchlistByDateItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class WatchlistWidgetFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * Holds its own copy of the items, so later changes to the caller's list do not alter the
     * rows.
     */
    private List<WidgetWatchlistByDateItem> items = new ArrayList<>();

    private HashMap<Long, Bitmap> bitmaps = new HashMap<>();

    private Context context;

    private int widgetId;

    private boolean is12Hour;

    public WatchlistWidgetFactory(Context context, List<WidgetWatchlistByDateItem> items, Intent intent) {
        this.context = context;
        widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        this.items.addAll(items);
        is12Hour = AppPreferences.getBoolean(AppPreferences.PreferenceKey.IS_12_HOUR_FORMAT);
    }

    // Loads the poster synchronously and caches it by series id
    private void loadPoster(int position, RemoteViews rv) {
        if (bitmaps.containsKey(items.get(position).seriesId)) {
            rv.setImageViewBitmap(R.id.widget_watchlist_item_image, bitmaps.get(items.get(position).seriesId));
        } else {
            // Blocks until Glide returns a 75 by 113 bitmap; getViewAt runs off the main thread,
            // so a synchronous load is allowed here. On failure or a null bitmap the image view
            // keeps whatever the layout sets, and the next call for that position tries again.
            try {
                Bitmap bitmap = Glide.with(context.getApplicationContext())
                        .load(items.get(position).posterPathRaw)
                        .asBitmap()
                        .into(75, 113)
                        .get();
                if (bitmap != null) {
                    bitmaps.put(items.get(position).seriesId, bitmap);
                    rv.setImageViewBitmap(R.id.widget_watchlist_item_image, bitmaps.get(items.get(position).seriesId));
                }
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets each row's defaults: empty texts and a hidden gray date, so the header appears only
     * when getViewAt finds the item marked and turns white only for Today or Tomorrow.
     */
    private void resetViews(RemoteViews rv) {
        rv.setTextViewText(R.id.widget_watchlist_item_title, "");
        rv.setTextViewText(R.id.widget_watchlist_item_description, "");
        rv.setTextViewText(R.id.widget_watchlist_item_hour, "");
        rv.setViewVisibility(R.id.widget_watchlist_item_date, View.GONE);
        rv.setTextViewText(R.id.widget_watchlist_item_date, "");
        rv.setTextColor(R.id.widget_watchlist_item_date, context.getResources().getColor(R.color.textGray));
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_watchlist_item);
        WidgetWatchlistByDateItem item = items.get(position);
        resetViews(rv);
        rv.setTextViewText(R.id.widget_watchlist_item_title, item.seriesTitle);
        // Example: season 1, episode 5, name Pilot gives S.01 E.05 - 'Pilot'.
        rv.setTextViewText(R.id.widget_watchlist_item_description, String.format("S.%02d E.%02d - '%s'", item.season_number, item.episode_number, item.name));
        rv.setTextViewText(R.id.widget_watchlist_item_hour,
                (item.date == null) ? "" : item.date.format(RelativeDate.timePattern(is12Hour)));
        if (item.showDate) {
            rv.setViewVisibility(R.id.widget_watchlist_item_date, View.VISIBLE);
            String dateString = item.getDateString();
            rv.setTextViewText(R.id.widget_watchlist_item_date, dateString);
            if ("Today".equals(dateString) || "Tomorrow".equals(dateString)) {
                rv.setTextColor(R.id.widget_watchlist_item_date, context.getResources().getColor(R.color.textWhite));
            }
        }
        Intent fillIntent = new Intent();
        fillIntent.setAction("ACTION_WIDGET_WATCHLIST_ITEM_CLICK");
        rv.setOnClickFillInIntent(R.id.widget_watchlist_item_root, fillIntent);
        // The poster loads last; it may block on the network, and a failure only leaves the image
        // unset.
        loadPoster(position, rv);
        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        return new RemoteViews(context.getPackageName(), R.layout.widget_watchlist_item_loading);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id follows its index rather than the episode.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
