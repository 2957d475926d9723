package com.jalravo.seriestoday.widgets.main;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.bumptech.glide.Glide;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.image.sort.ShowComparator;
import com.jalravo.seriestoday.image.sort.SortType;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Supplies the rows of the widget list from a fixed set of shows, sorted by popularity when the
 * factory is built. Each row shows the title, the episode text looked up by the show's id, a
 * follow marker, and a poster. The poster is loaded synchronously through Glide and cached in
 * memory by id. A fill-in intent carrying the show id completes the provider's click template.
 * onCreate, onDataSetChanged and onDestroy do nothing, so the data stays fixed for the factory's
 * lifetime.
 */
public class WidgetListFactory implements RemoteViewsService.RemoteViewsFactory {

    private Context context;
    private int widgetId;
    private List<Show> shows = new ArrayList<>();
    private HashMap<Long, Bitmap> bitmapCache = new HashMap<>();
    private HashMap<Long, String> descriptions = new HashMap<>();
    private String SERIES_ID = "SERIES_ID";

    public WidgetListFactory(Context context, List<Show> shows, HashMap<Long, String> descriptions, Intent intent) {
        // The caller's list itself is sorted in place, before its elements are copied into this
        // factory's own list.
        Collections.sort(shows, new ShowComparator(SortType.POPULARITY));
        this.context = context;
        widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        this.shows.addAll(shows);
        this.descriptions.putAll(descriptions);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onDataSetChanged() {
    }

    @Override
    public int getCount() {
        return shows.size();
    }

    @Override
    public long getItemId(int position) {
        // Using the position as the id fits stable ids, because shows is changed only in the
        // constructor.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_show_item);

        Show show = shows.get(position);

        views.setTextViewText(R.id.widget_show_name, show.getTitle());
        // A show with no entry in the map gets null as its description.
        views.setTextViewText(R.id.widget_show_description, descriptions.get(show.getIds().getTrakt()));
        views.setViewVisibility(R.id.widget_show_follow_marker, show.isFollowed() ? View.VISIBLE : View.GONE);
        bindPoster(position, views);

        Intent fillInIntent = new Intent();
        // This extra is merged into the provider's PendingIntent template when the row is clicked.
        fillInIntent.putExtra(SERIES_ID, shows.get(position).getIds().getTrakt());
        views.setOnClickFillInIntent(R.id.widget_item_field, fillInIntent);

        return views;
    }

    private void bindPoster(int position, RemoteViews views) {
        // A cache hit skips reloading. The cache lasts as long as this factory.
        if (bitmapCache.containsKey(shows.get(position).getIds().getTrakt())) {
            views.setImageViewBitmap(R.id.widget_show_image, bitmapCache.get(shows.get(position).getIds().getTrakt()));
        } else {
            try {
                // get() blocks until the image is decoded at a fixed 75 by 113 pixel size.
                Bitmap bitmap = Glide.with(context.getApplicationContext())
                        .load(shows.get(position).getImages().getPoster().getThumb())
                        .asBitmap()
                        .into(75, 113).get();

                if (bitmap != null) {
                    bitmapCache.put(shows.get(position).getIds().getTrakt(), bitmap);
                    views.setImageViewBitmap(R.id.widget_show_image, bitmapCache.get(shows.get(position).getIds().getTrakt()));
                }
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public RemoteViews getLoadingView() {
        // This layout stands in for a row while getViewAt is still building it.
        return new RemoteViews(context.getPackageName(), R.layout.widget_show_item_loading);
    }

    @Override
    public int getViewTypeCount() {
        // All rows use the same widget_show_item layout, so one view type is enough.
        return 1;
    }

}
