/*
 * Drives four background entry points through Robolectric and checks what they leave in local
 * storage, the alarm manager and WorkManager. Each test seeds data through the same DAOs and
 * repositories the app uses. It then starts a service with run, or lets a broadcast or alarm start
 * it and takes the started intent from the shadow application. It waits with until for the
 * asynchronous result before asserting. The show and episode builders fill only ids, titles,
 * season, number and two image sizes, and leave every other field empty, null or zero.
 */
package com.jalravo.seriestoday.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.jalravo.seriestoday.TodayShowsAlarm;
import com.jalravo.seriestoday.data.backend.api.StandInTest;
import com.jalravo.seriestoday.data.backend.database.HistoryDao;
import com.jalravo.seriestoday.data.backend.database.SeriesDao;
import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.data.backend.models.Notification;
import com.jalravo.seriestoday.data.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.data.backend.models.realm.WatchlistItem;
import com.jalravo.seriestoday.data.backend.models.trakt.CalendarItem;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Ids;
import com.jalravo.seriestoday.data.backend.models.trakt.Images;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.data.cache.DaysCache;
import com.jalravo.seriestoday.data.notifications.NotificationsStorage;
import com.jalravo.seriestoday.ui.notifications.NotificationType;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** The background services as Android starts them: watchlist update, episode refresh, daily alarm, boot. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest extends StandInTest {

    /**
     * The Robolectric application, fetched again before each test; used to build intents and to
     * read the shadows of started services and system services.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a show with only its trakt id and title set; the fanart and poster sizes get one
     * non-null value each, while the other image slots and text fields stay null or empty.
     */
    private static Show show(long trakt, String title) {
        Images images = new Images(new Images.Size(null, null, "fanart"), new Images.Size(null, null, "poster"), null, null, null);
        return new Show(title, 2020, new Ids(trakt, 0, 0, null), "", "", "", null, null, 0, 0, null, images, null);
    }

    /**
     * Builds an episode with a fixed air time; its trakt id is the value later compared with
     * stored episode ids.
     */
    private static Episode episode(long trakt, long season, long number, String title) {
        return new Episode(season, number, title, "", "2020-01-01T20:00:00.000Z", new Ids(trakt, 0, 0, null), false, null);
    }

    /**
     * Collects the stored watchlist episode ids of one show, in the order getSortedEpisodes gives
     * them, and returns an empty list when the show has no item. It opens and closes its own
     * repository, so it can be called again and again from a polling condition.
     */
    private static List<Long> watchlistIds(long showId) {
        WatchlistRepository watchlist = WatchlistRepository.create();
        List<Long> ids = new ArrayList<>();
        for (WatchlistItem item : watchlist.getAllItems()) {
            if (item.getSeriesId() == showId) for (EpisodeRealm e : watchlist.getSortedEpisodes(item)) ids.add(e.getId());
        }
        watchlist.close();
        return ids;
    }

    /** Runs the service the way Android does: created, then handed its intent on its worker thread. */
    private static <T extends IntentService> void run(Class<T> service, Intent intent) {
        // startCommand(0, 1) passes no flags and start id 1, as on the service's first start.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    @Test
    public void addToWatchlistServicePutsTheNextEpisodesOfAFollowedShowOnTheWatchlist() {
        SeriesDao series = SeriesDao.create();
        // Marks the show followed so the service takes it into account; the show is built again
        // below because history stores its own copy.
        show(101, "Harbor Lights").createRealmObject().setFollowed(true, series);
        series.close();
        HistoryDao history = HistoryDao.create();
        // With episode 2x1 (id 10121) in history, the watchlist is expected to get ids 10122 and
        // 10123, in that order.
        history.addEpisode(show(101, "Harbor Lights"), episode(10121, 2, 1, "Fog Bank"), false);
        history.close();

        run(AddToWatchlistService.class, new Intent(app, AddToWatchlistService.class));
        // Waits for exactly two ids first, so the equality check below does not meet a
        // half-finished write.
        until(0, () -> watchlistIds(101).size() == 2);
        assertEquals(List.of(10122L, 10123L), watchlistIds(101));
    }

    @Test
    public void refreshServiceFillsInAMissingOverview() {
        WatchlistRepository watchlist = WatchlistRepository.create();
        // The episode is added with an empty overview, which the refresh service must replace.
        watchlist.addEpisode(show(102, "The Quiet Orbit"), episode(10221, 2, 1, "Carrier Wave"));
        watchlist.close();

        run(WatchlistEpisodesRefreshService.class, new Intent(app, WatchlistEpisodesRefreshService.class));
        until(0, () -> {
            WatchlistRepository w = WatchlistRepository.create();
            // Only one watchlist item with one episode exists, so the first of each is the episode
            // added above.
            String overview = w.getAllItems().get(0).getEpisodes().get(0).getOverview();
            w.close();
            return "Kenji hears a pattern in the noise.".equals(overview);
        });
    }

    @Test
    public void dailyAlarmIsSetForTenPastMidnightAndLoadsTodaysCalendar() throws Exception {
        // Scheduling goes through the real AlarmManager, whose Robolectric shadow records the
        // alarm.
        TodayShowsAlarm.scheduleTodayShowsAlarm();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm must fire at 00:10 on the next local day and repeat daily; a run at 15:00
        // expects 00:10 on the following day, never later the same day.
        assertEquals(DateTime.now().plusDays(1).withTime(0, 10, 0, 0).getMillis(), alarm.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        String today = LocalDate.now().toString();
        // Seeds today with an empty list, so the non-empty check further down passes only once the
        // service has loaded the calendar.
        DaysCache.getInstance().putDay(today, new ArrayList<CalendarItem>());
        alarm.operation.send();
        // Sending the alarm's PendingIntent posts work to the main looper; idling runs it, so the
        // service start is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TodayShowsService.class.getName(), started.getComponent().getClassName());
        run(TodayShowsService.class, started);
        until(0, () -> !DaysCache.getInstance().getDay(today).isEmpty());
        List<String> titles = new ArrayList<>();
        for (CalendarItem item : DaysCache.getInstance().getDay(today)) titles.add(item.getEpisode().getTitle());
        // containsAll keeps the check independent of order and of any other items for today; the
        // message lists the titles actually found.
        assertTrue(titles.toString(), titles.containsAll(List.of("Signal Fires", "Bottomless Coffee")));
    }

    @Test
    public void bootReschedulesTheAlarmAndTheReminders() throws Exception {
        Map<NotificationType, String> dates = new EnumMap<>(NotificationType.class);
        dates.put(NotificationType.MONDAY, "20:30");
        // A reminder for show 101 on Mondays at 20:30, which the boot path must turn back into
        // scheduled work.
        NotificationsStorage.INSTANCE.saveNotification(new Notification(101, "Harbor Lights", dates));

        // The broadcast is limited to this package, so only the app's own receivers get it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BootService.class.getName(), started.getComponent().getClassName());
        run(BootService.class, started);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The alarm is set from the service's worker thread, so the test waits for it before
        // reading its trigger time.
        until(0, () -> alarms.peekNextScheduledAlarm() != null);
        assertEquals(DateTime.now().plusDays(1).withTime(0, 10, 0, 0).getMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
        until(0, () -> {
            try {
                // Reminders are tagged with the show title; the single saved reminder must give
                // exactly one enqueued piece of work.
                List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag("Harbor Lights").get();
                return work.size() == 1 && work.get(0).getState() == WorkInfo.State.ENQUEUED;
            } catch (Exception e) {
                // get() on the future throws checked exceptions; wrapping them in AssertionError
                // fails the test and keeps the cause.
                throw new AssertionError(e);
            }
        });
    }
}
