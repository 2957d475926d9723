/*
 * Walks the reminders flow through Robolectric. Settings opens the list of followed shows, and a
 * show's row opens its per-day screen. Times picked there are stored in NotificationsStorage and
 * scheduled with WorkManager, and running the scheduled work posts a notification. Shows are
 * stored as followed before any activity is built, because the list reads them during setup. A
 * second test covers the list with nothing followed.
 */
package com.jalravo.seriestoday.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.backend.database.SeriesDao;
import com.jalravo.seriestoday.data.backend.models.trakt.AirTime;
import com.jalravo.seriestoday.data.backend.models.trakt.Ids;
import com.jalravo.seriestoday.data.backend.models.trakt.Images;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.data.notifications.NotificationsStorage;
import com.jalravo.seriestoday.ui.notifications.single.SingleNotificationActivity;
import com.jalravo.seriestoday.ui.series.SeriesActivity;
import com.jalravo.seriestoday.ui.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Reminders (job 13): the list of followed shows, one show's days and times, and the posted reminder. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /**
     * The application context, set before each test and used for preferences, WorkManager and the
     * notification manager.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Posters load from loopback, where nothing answers.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(App.API_BASE_URL, "http://127.0.0.1:9/").commit();
    }

    /**
     * Stores a followed show whose TVDB id is the Trakt id plus 1000 and whose poster path
     * contains the Trakt id; for example, 101 gives TVDB id 1101 and the path "poster101".
     */
    private static void follow(long trakt, String title) {
        Images images = new Images(null, new Images.Size(null, null, "poster" + trakt), null, null, null);
        Show show = new Show(title, 2016, new Ids(trakt, trakt + 1000, 0, null), "overview", "HBO", "returning series", null, null,
                8.1, 120, null, images, new AirTime("Monday", "21:00", "UTC"));
        SeriesDao dao = SeriesDao.create();
        show.createRealmObject().setFollowed(true, dao);
        // The DAO is closed once the write is done, since this helper owns it.
        dao.close();
    }

    private static void idle() {
        // Runs the pending main-looper tasks, so posted UI and storage updates land before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks a day's box and picks the time in the picker that opens. */
    private static void tick(LinearLayout days, NotificationType day, int hour, int minute) {
        // Each day row is found by its NotificationType tag. Ticking its box opens a time picker,
        // and the latest dialog is that picker.
        days.findViewWithTag(day).findViewById(R.id.singleNotificationTimeCheckbox).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // Confirming with the positive button saves the picked time for that day.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Only ENQUEUED work counts, so succeeded or cancelled work with the same tag is left out. The
     * tests tag work by the show's title.
     */
    private List<WorkInfo> enqueued(String tag) throws Exception {
        List<WorkInfo> enqueued = new ArrayList<>();
        // getWorkInfosByTag returns a future, and get() blocks until the list is ready.
        for (WorkInfo info : WorkManager.getInstance(context).getWorkInfosByTag(tag).get()) {
            if (info.getState() == WorkInfo.State.ENQUEUED) enqueued.add(info);
        }
        return enqueued;
    }

    private static String text(LinearLayout row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void daysAndTimesPickedForAShowAreStoredListedAndRemindedOf() throws Exception {
        follow(101, "Alpha");
        // Settings' Reminders entry opens the list.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settingsNotificationsWrapper).performClick();
        // Robolectric records the started intent without launching anything, so the list is built
        // from that intent by hand.
        ActivityController<NotificationsActivity> list = Robolectric.buildActivity(NotificationsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        idle();
        RecyclerView shows = list.get().findViewById(R.id.notifications_list);
        // One followed show gives one row.
        assertEquals(1, shows.getChildCount());
        View row = shows.getChildAt(0);
        assertEquals("Alpha", ((TextView) row.findViewById(R.id.notification_item_title)).getText().toString());

        // Tapping the show opens its days.
        row.performClick();
        Intent opened = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(SingleNotificationActivity.class.getName(), opened.getComponent().getClassName());
        SingleNotificationActivity single = Robolectric.buildActivity(SingleNotificationActivity.class, opened).setup().get();
        LinearLayout days = single.findViewById(R.id.singleNotificationItems);
        // The screen has one row per weekday, with Monday first.
        assertEquals(7, days.getChildCount());
        assertEquals("Monday", text(days, R.id.singleNotificationTimeDay));

        tick(days, NotificationType.MONDAY, 20, 30);
        tick(days, NotificationType.THURSDAY, 8, 5);
        Map<NotificationType, String> expected = new EnumMap<>(NotificationType.class);
        expected.put(NotificationType.MONDAY, "20:30");
        expected.put(NotificationType.THURSDAY, "08:05");
        // Times are stored zero-padded as HH:mm, so picking 8 and 5 gives "08:05".
        assertEquals(expected, NotificationsStorage.INSTANCE.getNotification(101).dates);
        assertEquals("08:05", text((LinearLayout) days.findViewWithTag(NotificationType.THURSDAY), R.id.singleNotificationTimeHour));

        // Back on the list, the show's row gives both days with their times, in week order.
        list.pause().resume();
        idle();
        // The row is read again after resume, so it reflects the newly stored days.
        LinearLayout dates = shows.getChildAt(0).findViewById(R.id.notification_item_dates_container);
        assertEquals(2, dates.getChildCount());
        // Each entry is the day's number in the week and then its time: Monday is 1 and Thursday
        // is 4.
        assertEquals("1. 20:30", ((TextView) dates.getChildAt(0)).getText().toString());
        assertEquals("4. 08:05", ((TextView) dates.getChildAt(1)).getText().toString());

        // Unticking Monday takes it out; one weekly reminder is left scheduled.
        days.findViewWithTag(NotificationType.MONDAY).findViewById(R.id.singleNotificationTimeCheckbox).performClick();
        idle();
        // Unticking Monday removes it from storage and leaves only Thursday's entry.
        assertEquals(Collections.singleton(NotificationType.THURSDAY), NotificationsStorage.INSTANCE.getNotification(101).dates.keySet());
        List<WorkInfo> scheduled = enqueued("Alpha");
        assertEquals(1, scheduled.size());

        // The scheduled work, once run, posts the reminder; its tap opens the show.
        WorkManagerImpl.getInstance(context).startWork(scheduled.get(0).getId().toString());
        idle();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Alpha", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("Ready to watch Alpha?", shadowOf(posted.get(0)).getContentText().toString());
        // The saved intent is the one inside the notification's PendingIntent.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(SeriesActivity.class.getName(), tap.getComponent().getClassName());
        // The Trakt id 101 travels as SERIES_ID; the default of -1 would show it missing.
        assertEquals(101, tap.getLongExtra("SERIES_ID", -1));
        // The next week's reminder is queued behind it.
        assertEquals(1, enqueued("Alpha").size());
        // The first run's work itself ends as SUCCEEDED.
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(context).getWorkInfoById(scheduled.get(0).getId()).get().getState());

        // Unticking the last day removes the show's reminders altogether.
        days.findViewWithTag(NotificationType.THURSDAY).findViewById(R.id.singleNotificationTimeCheckbox).performClick();
        idle();
        // With no day left, the show has no storage entry at all.
        assertNull(NotificationsStorage.INSTANCE.getNotification(101));
        assertTrue(enqueued("Alpha").isEmpty());
    }

    @Test
    public void withNoFollowedShowsTheListShowsItsEmptyState() {
        // No show is followed here, so the list has nothing to show.
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.notifications_list).getVisibility());
        assertEquals(context.getString(R.string.empty_notifications_list_message),
                ((TextView) activity.findViewById(R.id.labelEmpty)).getText().toString());
        // The toolbar's title reads "Reminders" on this screen.
        assertEquals("Reminders", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
    }
}
