/*
 * Drives the home screen widget that lists shows with their upcoming episodes. onUpdate asks
 * TraktShowRepository for calendar items from today's date in the configured timezone. It builds a
 * map from each show's id to an episode line and then calls updateWidgets, which rebuilds each
 * widget's RemoteViews with a remote list backed by MainWidgetService. The map is passed along as
 * an intent extra. The refresh and star buttons broadcast back to this class: onReceive flips the
 * followed-only preference for the star, shows a loading state, and reruns onUpdate for that one
 * widget. If the request fails, an empty map is used.
 */
package com.jalravo.seriestoday.widgets.main;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.ResponseCallback;
import com.jalravo.seriestoday.data.backend.api.TraktShowRepository;
import com.jalravo.seriestoday.data.backend.database.SeriesDao;
import com.jalravo.seriestoday.data.backend.models.trakt.CalendarItem;
import com.jalravo.seriestoday.image.FormatUtils;
import com.jalravo.seriestoday.image.RelativeDate;
import com.jalravo.seriestoday.ui.main.MainActivity;
import com.jalravo.seriestoday.ui.series.SeriesActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class MainWidgetProvider extends AppWidgetProvider {

    /**
     * Example: season 3, episode 7 with an air time gives "S.03 E.07 | <time> on <network>".
     * Without an air time it gives "S.03 E.07 | <network>". %02d pads single digits to two.
     */
    private String formatEpisodeInfo(CalendarItem calendarItem) {
        StringBuilder builder = new StringBuilder();
        builder
                .append("S.")
                .append(String.format("%02d", calendarItem.getEpisode().getSeason()))
                .append(" E.")
                .append(String.format("%02d", calendarItem.getEpisode().getNumber()))
                .append(" | ");
        if (calendarItem.getEpisode().getAirTimeInCurrentTimezone() != null) {
            boolean is12HFormat = AppPreferences.getBoolean(AppPreferences.PreferenceKey.IS_12_HOUR_FORMAT);
            builder.append(calendarItem.getEpisode().getAirTimeInCurrentTimezone().format(RelativeDate.timePattern(is12HFormat)))
                    .append(" on ");
        }
        builder.append(calendarItem.getShow().getNetwork());
        return builder.toString();
    }

    private void updateWidgets(HashMap<Long, String> descriptions, int[] appWidgetIds, Context context, AppWidgetManager appWidgetManager) {
        SeriesDao seriesDao = SeriesDao.create();
        // The catalog check and the preference are read once for all widget ids, and the DAO is
        // closed before the loop.
        boolean emptyCatalog = seriesDao.getFollowedShowsInCatalog().isEmpty();
        boolean onlyFollowedShows = AppPreferences.getBoolean(AppPreferences.PreferenceKey.ONLY_FOLLOWED_SHOWS_WIDGET);
        seriesDao.close();

        Time date = new Time(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));
        date.setToNow();
        for (int appWidgetId : appWidgetIds) {
            Intent intent = new Intent(context, MainWidgetService.class);
            // Intent.filterEquals ignores extras, so encoding the intent, extras included, into
            // its data URI makes intents with different content compare unequal. The random value
            // added to the id makes every update's URI new. This also means the id extra the
            // factory receives is not the widget's own id.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, new Random().nextInt() + appWidgetId);
            intent.putExtra("DESCRIPTIONS", descriptions);
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_main);
            views.setTextViewText(R.id.widget_date, FormatUtils.formatTime(date, true, false));
            views.setRemoteAdapter(R.id.widget_list, intent);
            views.setViewVisibility(R.id.widget_list, emptyCatalog && onlyFollowedShows ? View.GONE : View.VISIBLE);
            // These three lines undo the loading state that onReceive sets before it calls
            // onUpdate.
            views.setViewVisibility(R.id.widget_followed_only, View.VISIBLE);
            views.setViewVisibility(R.id.widget_info_label, View.GONE);
            views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
            // A full star marks followed-only mode as on.
            views.setImageViewResource(R.id.widget_followed_only, onlyFollowedShows ? R.drawable.ic_star_full : R.drawable.ic_star);
            // Each button's broadcast carries this widget's id under its tag, plus these views, so
            // onReceive knows which widget to change.
            views.setOnClickPendingIntent(R.id.widget_refresh, createClickPendingIntent(context, "refreshClickTag", appWidgetId, views));
            views.setOnClickPendingIntent(R.id.widget_followed_only, createClickPendingIntent(context, "followedOnlyClickTag", appWidgetId, views));
            views.setViewVisibility(R.id.widget_empty_view, emptyCatalog && onlyFollowedShows ? View.VISIBLE : View.GONE);

            Intent activityIntent = new Intent(context, SeriesActivity.class);
            Intent rootIntent = new Intent(context, MainActivity.class);
            // Tapping a row opens SeriesActivity with MainActivity beneath it on the back stack.
            // The template is merged with each row's fill-in intent from WidgetListFactory.
            PendingIntent activityPendingIntent = TaskStackBuilder.create(context)
                    .addNextIntent(rootIntent)
                    .addNextIntent(activityIntent)
                    .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

            views.setPendingIntentTemplate(R.id.widget_list, activityPendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * The widget id is the request code, so each widget gets its own PendingIntent. The refresh
     * and star intents for one widget differ by action. FLAG_CANCEL_CURRENT replaces any earlier
     * matching PendingIntent with this one's extras.
     */
    protected PendingIntent createClickPendingIntent(Context context, String clickTag, int id, RemoteViews views) {
        Bundle extras = new Bundle();
        extras.putInt(clickTag, id);
        extras.putParcelable("remoteViews", views);
        Intent buttonClickIntent = new Intent(context, getClass());
        buttonClickIntent.putExtras(extras);
        buttonClickIntent.setAction(clickTag);
        return PendingIntent.getBroadcast(context, id, buttonClickIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass dispatches standard widget broadcasts, such as updates, to onUpdate. The
        // button actions are handled below.
        super.onReceive(context, intent);

        // This extra is present only on button broadcasts, and it is used only inside the branches
        // for those actions.
        RemoteViews views = intent.getParcelableExtra("remoteViews");

        if (intent.getAction().equals("followedOnlyClickTag")) {
            boolean onlyFollowedShows = AppPreferences.getBoolean(AppPreferences.PreferenceKey.ONLY_FOLLOWED_SHOWS_WIDGET);
            AppPreferences.setBoolean(AppPreferences.PreferenceKey.ONLY_FOLLOWED_SHOWS_WIDGET, !onlyFollowedShows);
            // The icon and toast follow the old value: turning the mode on shows the full star and
            // the "Followed shows only" toast.
            views.setImageViewResource(R.id.widget_followed_only, onlyFollowedShows ? R.drawable.ic_star : R.drawable.ic_star_full);
            if (!onlyFollowedShows)
                Toast.makeText(context, "Followed shows only", Toast.LENGTH_SHORT).show();
        }

        // Both buttons first show "Loading ..." with everything else hidden, then push a partial
        // update to the one widget. That widget's id is read back from the extra named by the
        // action, defaulting to -1.
        if (intent.getAction().equals("refreshClickTag") || intent.getAction().equals("followedOnlyClickTag")) {
            views.setViewVisibility(R.id.widget_list, View.GONE);
            views.setViewVisibility(R.id.widget_refresh, View.GONE);
            views.setViewVisibility(R.id.widget_followed_only, View.GONE);
            views.setViewVisibility(R.id.widget_info_label, View.VISIBLE);
            views.setViewVisibility(R.id.widget_empty_view, View.GONE);
            views.setTextViewText(R.id.widget_info_label, "Loading ...");
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            appWidgetManager.partiallyUpdateAppWidget(intent.getExtras().getInt(intent.getAction(), -1), views);
            onUpdate(context, AppWidgetManager.getInstance(context), new int[]{intent.getExtras().getInt(intent.getAction(), -1)});
        }
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // format3339(true) produces only the date part, so the request starts from today's date in
        // the stored timezone.
        Time date = new Time(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));
        date.setToNow();
        String timestamp = date.format3339(true);

        // The request answers through the callback, so updateWidgets runs only once it returns
        // with a result or an error.
        TraktShowRepository.create().getCalendar(timestamp, 2, false, new ResponseCallback<List<CalendarItem>>() {
            @SuppressLint("UseSparseArrays")
            @Override
            public void onError(Throwable error) {
                // On failure the widgets are still rebuilt, and their rows get no episode text.
                updateWidgets(new HashMap<Long, String>(), appWidgetIds, context, appWidgetManager);
            }

            @SuppressLint("UseSparseArrays")
            @Override
            public void onSuccess(List<CalendarItem> result) {
                HashMap<Long, String> episodes = new HashMap<>();
                for (CalendarItem item : result) {
                    // The key is the show's id, so if a show has several calendar items, the last
                    // one in the result wins.
                    episodes.put(item.getShow().getIds().getTrakt(), formatEpisodeInfo(item));
                }
                updateWidgets(episodes, appWidgetIds, context, appWidgetManager);
            }
        });
    }

}
