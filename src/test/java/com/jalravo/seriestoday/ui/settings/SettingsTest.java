/*
 * Robolectric tests of the settings screen. SettingsActivity is opened either on its own or from
 * the main screen's Settings action. In the second case the main screen is paused, then resumed
 * after the changes so the test can check that it follows them. Helpers click a settings view and
 * idle the main looper, pick entries and press buttons on the latest MaterialDialog, and build the
 * screens that settings started for a result once their request codes are checked. Assertions read
 * AppPreferences, the caches and stores, and the views of the screens involved.
 */
package com.jalravo.seriestoday.ui.settings;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.AppPreferences.PreferenceKey;
import com.jalravo.seriestoday.data.backend.api.StandInTest;
import com.jalravo.seriestoday.data.backend.database.CustomListsRealm;
import com.jalravo.seriestoday.data.backend.database.SeriesDao;
import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.data.backend.models.CustomList;
import com.jalravo.seriestoday.data.backend.models.Notification;
import com.jalravo.seriestoday.data.backend.models.trakt.AirTime;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Ids;
import com.jalravo.seriestoday.data.backend.models.trakt.Images;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.data.cache.BrokenUrlCache;
import com.jalravo.seriestoday.data.cache.ShowCache;
import com.jalravo.seriestoday.data.notifications.NotificationsStorage;
import com.jalravo.seriestoday.ui.main.MainActivity;
import com.jalravo.seriestoday.ui.main.MainTab;
import com.jalravo.seriestoday.ui.main.adapters.PagesAdapter;
import com.jalravo.seriestoday.ui.notifications.NotificationType;
import com.jalravo.seriestoday.ui.settings.main_page_tabs.MainPageSettingsActivity;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (jobs 14 and 15) through SettingsActivity, the screens it opens and the main screen that follows it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends StandInTest {

    /**
     * Set by openSettings or openSettingsFrom; click, text, checked and startedForResult all read
     * it, so one of those two must run first.
     */
    private SettingsActivity settings;

    private static Show show(long trakt, String title) {
        // Each image size has only one string set; the show has year 2021, a rating of 8.1 from
        // 2140 votes, and an empty air time.
        Images images = new Images(new Images.Size(null, null, "fanart"), new Images.Size(null, null, "poster"), null, null, null);
        return new Show(title, 2021, new Ids(trakt, 0, 0, null), "", "", "", null, null, 8.1, 2140, null, images,
                new AirTime(null, null, null));
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the main screen and waits for today's three calendar shows. */
    private static ActivityController<MainActivity> openMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Today's page must show three shows before any test goes on.
        waitFor(3, () -> ((RecyclerView) page(main.get(), MainTab.TODAY).findViewById(R.id.recycler)).getAdapter().getItemCount());
        return main;
    }

    /** The main screen's Settings action opens the settings screen; the main screen waits behind it. */
    private void openSettingsFrom(ActivityController<MainActivity> main) {
        shadowOf(main.get()).clickMenuItem(R.id.action_settings);
        // The settings screen is built from the intent the Settings action started, so it receives
        // whatever extras the main screen passed.
        settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        // Pausing lets the test call main.resume() later; after that call the assertions expect
        // the new settings to show on the main screen.
        main.pause();
    }

    private void openSettings() {
        // Opens settings on its own, with no main screen behind it.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static PagesAdapter pages(MainActivity main) {
        return (PagesAdapter) ((ViewPager) main.findViewById(R.id.mainViewPager)).getAdapter();
    }

    private static View page(MainActivity main, MainTab tab) {
        return pages(main).getPage(tab);
    }

    private static View tab(MainActivity main, int position) {
        // Asks the pages adapter for the custom view of the tab at the given position, which
        // carries the tag and the text label.
        return pages(main).getCustomTabView((ViewPager) main.findViewById(R.id.mainViewPager), position);
    }

    private void click(int id) {
        settings.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private boolean checked(int id) {
        return ((CheckBox) settings.findViewById(id)).isChecked();
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks an entry of the list dialog that the last click opened. */
    private static void choose(int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // choosing a position off screen fails with a NullPointerException.
        dialog().getRecyclerView().findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void press(DialogAction action) {
        dialog().getActionButton(action).performClick();
        idle();
    }

    /** Opens the screen that the settings screen started for a result, checking its request code. */
    private Intent startedForResult(int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        // A wrong request code fails here, before the caller builds the screen from the returned
        // intent.
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    /** The tags of the main screen's tabs, in order. */
    private static List<String> tabs(MainActivity main) {
        List<String> tags = new ArrayList<>();
        // Each tab view's tag must be a String; the tags list the tabs in adapter order.
        for (int i = 0; i < pages(main).getCount(); i++) tags.add((String) tab(main, i).getTag());
        return tags;
    }

    @Test
    public void eachSwitchFlipsItsPreferenceAndTheMainScreenFollows() throws Exception {
        SeriesDao series = SeriesDao.create();
        // Only show 104 is followed, which is what the only-followed switch later filters on.
        show(104, "Night Shift Kitchen").createRealmObject().setFollowed(true, series);
        // The air time is three days from now, truncated to whole seconds and written as an
        // ISO-8601 instant.
        String aired = Instant.now().plus(3, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString();
        WatchlistRepository.create().addEpisode(show(101, "Harbor Lights"),
                new Episode(2L, 3L, "Slack Water", "", aired, new Ids(10123L, 0, 0, null), false, null));
        // These preferences are set before the main screen opens, so the settings screen starts
        // from these values (titles hidden) and the click below turns titles back on.
        AppPreferences.setInt(PreferenceKey.WATCHLIST_MODE, 1);
        AppPreferences.setBoolean(PreferenceKey.HIDE_TITLES, true);
        ActivityController<MainActivity> main = openMain();
        openSettingsFrom(main);

        // General page: only followed shows.
        click(R.id.settingsOnlyFollowedWrapper);
        assertTrue(AppPreferences.getBoolean(PreferenceKey.ONLY_FOLLOWED_SHOWS));
        assertTrue(checked(R.id.settingsOnlyFollowedCheckbox));
        // UI/UX page: titles shown, tabs as text, list layout, 12-hour clock.
        click(R.id.settingsShowTitlesWrapper);
        assertFalse(AppPreferences.getBoolean(PreferenceKey.HIDE_TITLES));
        assertFalse(checked(R.id.settingsShowTitlesCheckbox));
        click(R.id.settingsShowTabsAsTextWrapper);
        assertTrue(AppPreferences.getBoolean(PreferenceKey.SHOW_TABS_AS_TEXT));
        assertTrue(checked(R.id.settingsShowTabsAsTextCheckbox));
        click(R.id.settingsAllPageTypeWrapper);
        // The list type dialog offers Grid then List; position 1 stores value 1 and shows "List".
        assertEquals(asList("Grid", "List"), new ArrayList<>(dialog().getItems()));
        choose(1);
        assertEquals(1, AppPreferences.getInt(PreferenceKey.ALL_SCREEN_LIST_TYPE));
        assertEquals("List", text(R.id.textAllPageType));
        click(R.id.settingsHourFormatWrapper);
        // Position 1 of the hour format dialog picks the 12-hour clock.
        choose(1);
        assertTrue(AppPreferences.getBoolean(PreferenceKey.IS_12_HOUR_FORMAT));
        assertEquals("12 Hour", text(R.id.textHourFormat));

        // Back on the main screen: only the followed show of today's calendar, titled, in a list;
        // tabs as text; the watchlist's air time on the 12-hour clock.
        main.resume();
        // Of today's three calendar shows, only the followed one remains.
        waitFor(asList("Night Shift Kitchen"), () -> texts(page(main.get(), MainTab.TODAY), R.id.seriesTitle));
        RecyclerView today = page(main.get(), MainTab.TODAY).findViewById(R.id.recycler);
        assertFalse(today.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(View.VISIBLE, tab(main.get(), 0).findViewById(R.id.tabText).getVisibility());
        // The list's toString wraps the single hour in brackets, so a value like "[9:05 PM]"
        // matches the pattern.
        waitFor(true, () -> texts(page(main.get(), MainTab.WATCHLIST), R.id.watchlistHourItemHour).toString()
                .matches("\\[\\d{1,2}:\\d\\d [AP]M\\]"));
    }

    @Test
    public void clearCacheAndClearLocalDataEmptyWhatTheyNameAfterTheirConfirm() {
        openSettings();
        // Seeds a cache entry, a broken URL, a followed show, a custom list and a Monday 20:00
        // notification, so each clear action can be checked against what it must and must not
        // remove.
        ShowCache.INSTANCE.put(show(101, "Harbor Lights"));
        BrokenUrlCache.getInstance().putUrl("http://127.0.0.1/broken.jpg");
        SeriesDao series = SeriesDao.create();
        show(104, "Night Shift Kitchen").createRealmObject().setFollowed(true, series);
        CustomListsRealm lists = CustomListsRealm.Companion.getInstance();
        lists.createList(new CustomList(0, 0, "Later", Collections.emptyList()));
        EnumMap<NotificationType, String> dates = new EnumMap<>(NotificationType.class);
        dates.put(NotificationType.MONDAY, "20:00");
        NotificationsStorage.INSTANCE.saveNotification(new Notification(104, "Night Shift Kitchen", dates));

        // Cancelling the confirm leaves the cache; confirming empties it and keeps the tracked data.
        click(R.id.settingsClearCacheWrapper);
        assertEquals("Clear Cache", dialog().getTitleView().getText().toString());
        // The negative button cancels, so the cached show must still be there.
        press(DialogAction.NEGATIVE);
        assertNotNull(ShowCache.INSTANCE.get(101));
        click(R.id.settingsClearCacheWrapper);
        press(DialogAction.POSITIVE);
        assertNull(ShowCache.INSTANCE.get(101));
        // Clearing the cache also clears the broken-URL record, while the followed show stays.
        assertTrue(BrokenUrlCache.getInstance().isNotBroken("http://127.0.0.1/broken.jpg"));
        assertEquals(1, series.getFollowedShows().size());

        click(R.id.settingsClearDataWrapper);
        assertEquals("Clear Local Data", dialog().getTitleView().getText().toString());
        // Clearing local data removes follows, custom lists and notifications, and sets the flag
        // asking for a full refresh.
        press(DialogAction.POSITIVE);
        assertTrue(series.getFollowedShows().isEmpty());
        assertTrue(lists.isEmpty());
        assertTrue(NotificationsStorage.INSTANCE.getNotifications().isEmpty());
        assertTrue(AppPreferences.getBoolean(PreferenceKey.IS_REFRESH_ALL_NEEDED));
    }

    @Test
    public void pickingAThemeStoresItAndTheToolbarTakesItsColour() {
        openSettings();
        int blue = settings.getResources().getColor(R.color.primary_blue);
        click(R.id.settingsThemeWrapper);
        // The theme picker is started for request code 128 and built from that intent.
        ActivityController<ThemesActivity> themes = Robolectric.buildActivity(ThemesActivity.class, startedForResult(128)).setup();

        // Picking blue stores theme 1 and recolours the theme screen's own toolbar at once.
        themes.get().findViewById(R.id.themeBlue).performClick();
        assertEquals(1, AppPreferences.getInt(PreferenceKey.THEME));
        assertEquals(blue, ((ColorDrawable) ((Toolbar) themes.get().findViewById(R.id.themesToolabr)).getBackground()).getColor());

        // Back on the settings screen, its toolbar and the theme's name follow.
        themes.get().onBackPressed();
        // Back finishes the theme screen with RESULT_OK, which the next line delivers to settings
        // by hand.
        assertEquals(Activity.RESULT_OK, shadowOf(themes.get()).getResultCode());
        shadowOf(settings).receiveResult(ThemesActivity.createIntent(settings), Activity.RESULT_OK, null);
        assertEquals(blue, ((ColorDrawable) ((Toolbar) settings.findViewById(R.id.settings_toolbar)).getBackground()).getColor());
        assertEquals("Blue Lagoon", text(R.id.textTheme));
    }

    @Test
    public void draggingATabChangesTheMainScreensTabOrder() throws Exception {
        ActivityController<MainActivity> main = openMain();
        openSettingsFrom(main);
        click(R.id.settingsMainLayoutWrapper);
        // The tab order screen is started for request code 129.
        MainPageSettingsActivity order = Robolectric.buildActivity(MainPageSettingsActivity.class, startedForResult(129)).setup().get();
        // Idling lets the recycler lay out its rows before they are read and touched.
        idle();
        RecyclerView recycler = order.findViewById(R.id.recycler);
        assertEquals(asList("Today", "Watchlist", "Followed", "History"), texts(recycler, R.id.tab_element_title));

        // Drag the first row (Today) down past the second.
        View row = recycler.getChildAt(0);
        // The drag starts at the centre of the first row.
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        // Eight moves, 20 ms apart, each a quarter of a row height further down. With row height
        // h, the last move is at y + 2h, and the finger lifts there at 200 ms. Idling after each
        // move lets the drag handling run between events.
        for (int step = 1; step <= 8; step++) {
            recycler.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 20, MotionEvent.ACTION_MOVE, x, y + step * row.getHeight() / 4f, 0));
            idle();
        }
        recycler.dispatchTouchEvent(MotionEvent.obtain(start, start + 200, MotionEvent.ACTION_UP, x, y + 2 * row.getHeight(), 0));
        idle();
        assertEquals(asList("Watchlist", "Today", "Followed", "History"), texts(recycler, R.id.tab_element_title));
        // The new order is also saved in the preferences, not only shown in the list.
        assertEquals(asList(MainTab.WATCHLIST, MainTab.TODAY, MainTab.FOLLOWED, MainTab.HISTORY), AppPreferences.getMainIndex());

        main.resume();
        // Once resumed, the main screen's tab tags follow the saved order.
        waitFor(asList("tabWatchlist", "tabToday", "tabFollowed", "tabHistory"), () -> tabs(main.get()));
    }

    @Test
    public void donateRunsThePurchaseFlowAndTheAppStaysUnpaid() {
        openSettings();
        // Before any purchase, the label asks the user to try premium.
        assertEquals(settings.getString(R.string.try_purchase_premium), text(R.id.labelGoPremium));

        // The dialog's cancel leaves everything as it was: no purchase asked for, nothing said.
        click(R.id.settingsPremiumWrapper);
        assertEquals(settings.getString(R.string.donation_description), dialog().getContentView().getText().toString());
        // Neutral closes the dialog; no toast and no activity started for a result may follow.
        press(DialogAction.NEUTRAL);
        assertFalse(dialog().isShowing());
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivityForResult());

        // Donate asks the store, which answers unpaid: no buy screen opens and the user is told.
        click(R.id.settingsPremiumWrapper);
        // Positive starts the purchase. The store answers unpaid, so a cancel toast is shown, no
        // screen opens, and the label stays as it was.
        press(DialogAction.POSITIVE);
        assertEquals(settings.getString(R.string.purchase_cancel), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivityForResult());
        assertEquals(settings.getString(R.string.try_purchase_premium), text(R.id.labelGoPremium));
    }
}
