package com.jalravo.seriestoday.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsAdapter;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.android.internal.widget.IRemoteViewsFactory;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.backend.api.Recorder;
import com.jalravo.seriestoday.data.backend.api.StandInTest;
import com.jalravo.seriestoday.data.backend.api.TraktShowRepository;
import com.jalravo.seriestoday.data.backend.database.SeriesDao;
import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.data.backend.models.trakt.CalendarItem;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Ids;
import com.jalravo.seriestoday.data.backend.models.trakt.Images;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.ui.main.MainActivity;
import com.jalravo.seriestoday.widgets.main.MainWidgetProvider;
import com.jalravo.seriestoday.widgets.main.MainWidgetService;
import com.jalravo.seriestoday.widgets.watchlist.WatchlistWidgetProvider;
import com.jalravo.seriestoday.widgets.watchlist.WatchlistWidgetService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

/** The two home-screen widgets as a launcher shows them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest extends StandInTest {

    /**
     * Both fields are set again before each test, so a test always starts with a fresh application
     * and widget manager.
     */
    private Application app;
    private AppWidgetManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(app);
        // A launcher hosts each update in an AppWidgetHostView, which lists need.
        shadowOf(manager).setAlwaysRecreateViewsDuringUpdate(true);
    }

    /**
     * Looks up the host view again on each call, because with views recreated on every update an
     * older view would keep stale contents.
     */
    private ListView list(int widgetId, int listId) {
        return shadowOf(manager).getViewFor(widgetId).findViewById(listId);
    }

    /**
     * Gives -1 while the provider has not yet set an adapter on the list, so a wait such as count
     * == 2 keeps polling instead of failing on null.
     */
    private int count(int widgetId, int listId) {
        Adapter adapter = list(widgetId, listId).getAdapter();
        return adapter == null ? -1 : adapter.getCount();
    }

    /**
     * The rows as the launcher gets them: from the RemoteViewsService that the list names, on a thread
     * of its own (the factories' poster loads block), laid out in the list.
     */
    private List<View> rows(int widgetId, int listId) {
        ListView list = list(widgetId, listId);
        Intent intent = ((RemoteViewsAdapter) list.getAdapter()).getRemoteViewsServiceIntent();
        // Only two lists are used: widget_list maps to MainWidgetService, and any other id maps to
        // WatchlistWidgetService.
        Class<? extends RemoteViewsService> service = listId == R.id.widget_list ? MainWidgetService.class : WatchlistWidgetService.class;
        // The service is built with the same intent that the adapter carries, so the factory it
        // returns serves the same data the widget asked for.
        IRemoteViewsFactory factory = IRemoteViewsFactory.Stub.asInterface(
                Robolectric.buildService(service, intent).create().get().onBind(intent));
        List<RemoteViews> remote = new ArrayList<>();
        // The remote list is filled only by this thread, and it is read only after the wait below
        // has seen the thread end.
        Thread binder = new Thread(() -> {
            try {
                for (int i = 0; i < factory.getCount(); i++) remote.add(factory.getViewAt(i));
            } catch (RemoteException e) {
                throw new AssertionError(e);
            }
        });
        binder.start();
        // Waits for the binder thread to finish so that every row is in remote before any row is
        // inflated.
        until(0, () -> !binder.isAlive());
        List<View> rows = new ArrayList<>();
        // Inflates each RemoteViews with the list as parent, which turns the rows into real views
        // whose children can be found by id.
        for (RemoteViews row : remote) rows.add(row.apply(app, list));
        return rows;
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // A hidden view reads as "-" so that the checks can tell a hidden view from an empty one;
        // for example, the second row of a day shows "-" where its date header would be.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "-";
    }

    private static Show show(long trakt, String title) {
        // Only the trakt id and title vary; the image sizes carry fixed placeholder strings, so
        // poster loads have something to ask for.
        Images images = new Images(new Images.Size(null, null, "fanart"), new Images.Size(null, null, "poster"), null, null, null);
        return new Show(title, 2020, new Ids(trakt, 0, 0, null), "", "", "", null, null, 0, 0, null, images, null);
    }

    private static Episode episode(long trakt, long season, long number, String title, int inDays) {
        // Noon UTC on today's UTC date moved by inDays; with inDays = 1 this gives tomorrow's date
        // followed by "T12:00:00.000Z".
        String aired = LocalDate.now(ZoneOffset.UTC).plusDays(inDays) + "T12:00:00.000Z";
        return new Episode(season, number, title, "", aired, new Ids(trakt, 0, 0, null), false, null);
    }

    @Test
    public void mainWidgetListsTodaysShowsAndItsStarKeepsTheFollowedOnes() {
        // Today's shows, stored as the main screen stores them; one of them is followed.
        Recorder<List<CalendarItem>> today = new Recorder<>();
        TraktShowRepository.create().getCalendar(LocalDate.now().toString(), 1, true, today);
        // Waits until the recorder has the calendar answer, with exactly two shows.
        until(0, () -> today.value != null && today.value.size() == 2);
        SeriesDao series = SeriesDao.create();
        series.replaceAllSeries(today.value);
        // Show 104 is marked followed only after the calendar has been stored, and through the
        // same dao.
        show(104, "Night Shift Kitchen").createRealmObject().setFollowed(true, series);
        // The dao is closed before the widget is created, so the widget reads data that is already
        // committed.
        series.close();

        int id = shadowOf(manager).createWidget(MainWidgetProvider.class, R.layout.widget_main);
        until(0, () -> count(id, R.id.widget_list) == 2);
        List<String> listed = new ArrayList<>();
        for (View row : rows(id, R.id.widget_list)) {
            // Anything after "|" in the description is cut, so "S.02 E.01 | rest" is compared as
            // "S.02 E.01 |".
            listed.add(text(row, R.id.widget_show_name) + " / " + text(row, R.id.widget_show_description).replaceAll("\\|.*", "|")
                    + " / " + (row.findViewById(R.id.widget_show_follow_marker).getVisibility() == View.VISIBLE ? "followed" : "-"));
        }
        assertEquals("[Night Shift Kitchen / S.02 E.01 | / followed, Harbor Lights / S.02 E.02 | / -]", listed.toString());

        // The star toggles the followed-only filter, and the list then shrinks from two rows to
        // the one followed show.
        shadowOf(manager).getViewFor(id).findViewById(R.id.widget_followed_only).performClick();
        until(0, () -> count(id, R.id.widget_list) == 1);
        assertEquals("Followed shows only", ShadowToast.getTextOfLatestToast());
        // The rows are fetched again from the service, because the filter acts in the factory and
        // not in views that are already inflated.
        assertEquals("Night Shift Kitchen", text(rows(id, R.id.widget_list).get(0), R.id.widget_show_name));
    }

    @Test
    public void watchlistWidgetListsUpcomingEpisodesUnderDayHeadersAndOpensTheWatchlist() {
        WatchlistRepository watchlist = WatchlistRepository.create();
        // One episode aired yesterday, one airs tomorrow, and two air in three days.
        watchlist.addEpisode(show(101, "Harbor Lights"), episode(10123, 2, 3, "Slack Water", 3));
        watchlist.addEpisode(show(101, "Harbor Lights"), episode(10122, 2, 2, "Signal Fires", -1));
        watchlist.addEpisode(show(102, "The Quiet Orbit"), episode(10222, 2, 2, "Burn", 1));
        watchlist.addEpisode(show(104, "Night Shift Kitchen"), episode(10423, 2, 3, "Day Shift", 3));
        watchlist.close();

        int id = shadowOf(manager).createWidget(WatchlistWidgetProvider.class, R.layout.widget_watchlist);
        List<View> rows = rows(id, R.id.widget_watchlist_listview);
        List<String> listed = new ArrayList<>();
        for (View row : rows) {
            listed.add(text(row, R.id.widget_watchlist_item_date) + " / " + text(row, R.id.widget_watchlist_item_title)
                    + " / " + text(row, R.id.widget_watchlist_item_description));
        }
        // Yesterday's episode is not listed; tomorrow's comes first under a "Tomorrow" header.
        assertEquals("Tomorrow / The Quiet Orbit / S.02 E.02 - 'Burn'", listed.get(0));
        // The header of the day three days ahead is a date that changes from run to run, so only
        // the rest of the row is checked.
        assertTrue(listed.get(1), listed.get(1).endsWith(" / Harbor Lights / S.02 E.03 - 'Slack Water'"));
        // The second episode of the same day has a hidden header, which reads as "-".
        assertEquals("- / Night Shift Kitchen / S.02 E.03 - 'Day Shift'", listed.get(2));
        // Three rows confirm that the episode that aired yesterday was left out.
        assertEquals(3, listed.size());

        // The launcher's adapter puts the rows into the list; a tap on one goes to the list's click template.
        ListView list = list(id, R.id.widget_watchlist_listview);
        // Hands the list the rows that were already inflated and checked above, so the click lands
        // on those same views.
        list.setAdapter(new ArrayAdapter<View>(app, 0, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return rows.get(position);
            }
        });
        // The list is measured and laid out at a fixed 480x800; without this it has no children
        // and getChildAt(1) would give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Clicks the second row (position 1, id 1), which should start MainActivity with the
        // watchlist item click action.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ACTION_WIDGET_WATCHLIST_ITEM_CLICK", opened.getAction());
    }
}
