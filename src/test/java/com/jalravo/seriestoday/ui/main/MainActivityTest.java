/*
 * Drives the main screen through Robolectric against a test server provided by the base class, and
 * checks what each of the four tabs shows and how it reacts to taps, sorting, refresh and
 * deletion. Each test first stores preferences or database rows and then calls open(), which
 * builds the activity, so that state must be in place before that call. The helpers page() and
 * select() reach a tab's page through the pager's PagesAdapter, and titles() reads the bound tiles
 * of that page's recycler. Expected values are waited for rather than asserted at once, because
 * the lists fill from the server and the database after setup.
 */
package com.jalravo.seriestoday.ui.main;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.AppPreferences.PreferenceKey;
import com.jalravo.seriestoday.data.backend.api.StandInTest;
import com.jalravo.seriestoday.data.backend.database.HistoryDao;
import com.jalravo.seriestoday.data.backend.database.SeriesDao;
import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.data.backend.models.trakt.AirTime;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Ids;
import com.jalravo.seriestoday.data.backend.models.trakt.Images;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.data.cache.BrokenUrlCache;
import com.jalravo.seriestoday.ui.main.adapters.PagesAdapter;
import com.jalravo.seriestoday.ui.main.adapters.ShowsAdapter;
import com.jalravo.seriestoday.ui.main.history.HistoryItemProgressBar;
import com.jalravo.seriestoday.ui.series.SeriesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/** The main screen against the stand-in server, whose calendar is set around today. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StandInTest {

    /**
     * Shared fixtures: one show and two of its episodes, one that aired a week ago and one due in
     * a week, so they fall on opposite sides of today.
     */
    private static final Show HARBOR_LIGHTS = show(101, "Harbor Lights");
    /**
     * episode() fixes the season at 2, so this one reads "S.02 E.01 - 'Fog Bank'" in the
     * watchlist's next-episode row.
     */
    private static final Episode FOG_BANK = episode(10121, 1, "Fog Bank", -7);
    private static final Episode SLACK_WATER = episode(10123, 3, "Slack Water", 7);

    @Before
    public void showTitles() {
        // Every test starts with titles shown. A test that hides them sets the flag again before
        // it calls open(), so the first bind already sees the new value.
        AppPreferences.setBoolean(PreferenceKey.HIDE_TITLES, false);
    }

    /**
     * Builds the show with a TVDB id of 0, so its poster URL ends in "0-1.jpg", as the watchlist
     * test expects.
     */
    private static Show show(long trakt, String title) {
        return show(trakt, 0, title);
    }

    private static Show show(long trakt, long tvdb, String title) {
        // Only the fanart and poster sizes are given, each with just its last field set; the other
        // image slots stay null.
        Images images = new Images(new Images.Size(null, null, "fanart"), new Images.Size(null, null, "poster"), null, null, null);
        return new Show(title, 2021, new Ids(trakt, tvdb, 0, null), "", "", "", null, null, 8.1, 2140, null, images,
                new AirTime(null, null, null));
    }

    private static Episode episode(long trakt, long number, String title, int days) {
        // The air time is now shifted by the given number of days and cut to whole seconds. For
        // example, days = 7 gives the instant exactly one week ahead, written in Instant's
        // ISO-8601 form ending in "Z".
        String aired = Instant.now().plus(days, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString();
        // The season is always 2, and the Ids carry only the Trakt id.
        return new Episode(2L, number, title, "", aired, new Ids(trakt, 0, 0, null), false, null);
    }

    private static MainActivity open() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // pager and its first page exist when it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static BasePage page(MainActivity activity, MainTab tab) {
        // The page is looked up by tab through the adapter, not by the pager's current item, so it
        // works for a tab that is not selected.
        return ((PagesAdapter) activity.mainViewPager.getAdapter()).getPage(tab);
    }

    private static BasePage select(MainActivity activity, MainTab tab) {
        // The position comes from the activity's own pageTypes list, so the tests do not hard-code
        // the tab order here.
        activity.mainViewPager.setCurrentItem(activity.pageTypes.indexOf(tab));
        return page(activity, tab);
    }

    /** The titles a page of show tiles shows, in order. */
    private static List<String> titles(MainActivity activity, MainTab tab) {
        BasePage page = page(activity, tab);
        List<String> titles = new ArrayList<>();
        // A tile that is not laid out yet has no view holder and adds null. The list therefore
        // keeps one entry per adapter item, and it matches the expected titles only once every
        // tile is bound.
        for (int i = 0; i < page.adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = page.recycler.findViewHolderForAdapterPosition(i);
            titles.add(holder == null ? null : ((ShowsAdapter.ViewHolder) holder).getView().seriesTitle.getText().toString());
        }
        return titles;
    }

    @Test
    public void opensOnItsTabsAndMenusWithTheWelcomeTutorialAndUpdateNotesAfterAnUpgrade() throws Exception {
        MainActivity activity = open();
        // The tabs come in this fixed order, and later tests index the tab strip by these
        // positions.
        assertEquals(asList(MainTab.TODAY, MainTab.WATCHLIST, MainTab.FOLLOWED, MainTab.HISTORY), activity.pageTypes);
        // The welcome overlay becomes visible on the first launch, before the tutorial flag is
        // stored.
        waitFor(View.VISIBLE, () -> activity.welcomeOverlay.getVisibility());
        assertTrue(activity.toolbar.getMenu().findItem(R.id.action_search).isVisible());
        assertNotNull(activity.toolbar.getMenu().findItem(R.id.action_settings));
        activity.skipTutorialButton.performClick();
        assertTrue(AppPreferences.getBoolean(PreferenceKey.TUTORIAL_DISPLAYED));

        // An older stored app version makes the next launch show the update notes. Afterwards the
        // launch stores the current version, 50 in this build, as checked below.
        AppPreferences.setInt(PreferenceKey.APP_VERSION, 30);
        open();
        View notes = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        assertTrue(((TextView) notes).getText().toString().startsWith("Update notes:"));
        // The notes take the theme's text colour, light on the dark card.
        assertTrue(Color.luminance(((TextView) notes).getCurrentTextColor()) > 0.5f);
        assertEquals(50, AppPreferences.getInt(PreferenceKey.APP_VERSION));
    }

    @Test
    public void todayListsTheCalendarsShowsForADateAndForTheNextDateAfterASwipe() throws Exception {
        MainActivity activity = open();
        // The calendar's current date lists three shows, in this order before any sort is picked.
        waitFor(asList("Harbor Lights", "Night Shift Kitchen", "Copper Valley"), () -> titles(activity, MainTab.TODAY));

        // Moving the date pager one page on reloads the list for the next date, which has only
        // Copper Valley.
        activity.toolbarDatePager.setCurrentItem(activity.toolbarDatePager.getCurrentItem() + 1);
        waitFor(asList("Copper Valley"), () -> titles(activity, MainTab.TODAY));
    }

    @Test
    public void tappingATabMovesThePageTheIndicatorAndTheMenuAndTheTabsFillTheWidth() throws Exception {
        MainActivity activity = open();
        ViewGroup strip = (ViewGroup) activity.tabs.getChildAt(0);
        // Each tab takes a quarter of the bar's width by integer division; for example, a 1080 px
        // bar gives 270 px tabs.
        for (int i = 0; i < 4; i++) assertEquals(activity.tabs.getWidth() / 4, strip.getChildAt(i).getWidth());
        // The order 1, 3, 2, 0 visits every tab once, with jumps both forward and back rather than
        // only to neighbours.
        for (int i : new int[]{1, 3, 2, 0}) {
            strip.getChildAt(i).performClick();
            // Idling for a second lets the pager's scroll and the toolbar menu's rebuild finish
            // before anything is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(i, activity.mainViewPager.getCurrentItem());
            for (int j = 0; j < 4; j++) assertEquals(i == j, strip.getChildAt(j).isSelected());
            // Only Today and Followed carry the sort items; on the other tabs sort_name is absent
            // from the menu.
            boolean sorts = activity.pageTypes.get(i) == MainTab.TODAY || activity.pageTypes.get(i) == MainTab.FOLLOWED;
            assertEquals(sorts, activity.toolbar.getMenu().findItem(R.id.sort_name) != null);
        }
    }

    @Test
    public void theChosenSortReordersTheShowsAndIsTheOneCheckedOnTodayAndFollowed() throws Exception {
        MainActivity activity = open();
        waitFor(asList("Harbor Lights", "Night Shift Kitchen", "Copper Valley"), () -> titles(activity, MainTab.TODAY));

        // Sorting by name orders the titles alphabetically and stores "Title" as the shared sort
        // preference.
        shadowOf(activity).clickMenuItem(R.id.sort_name);
        waitFor(asList("Copper Valley", "Harbor Lights", "Night Shift Kitchen"), () -> titles(activity, MainTab.TODAY));
        assertEquals("Title", AppPreferences.getPreferenceValue(PreferenceKey.ALL_SCREEN_SORT_TYPE));
        // On both sortable tabs, popularity, name and popularity are picked in turn. Each time the
        // picked item is checked and the other is not, so the two act as a single choice.
        for (MainTab tab : asList(MainTab.TODAY, MainTab.FOLLOWED)) {
            select(activity, tab);
            for (int sort : new int[]{R.id.sort_popularity, R.id.sort_name, R.id.sort_popularity}) {
                shadowOf(activity).clickMenuItem(sort);
                // Idling applies the menu's invalidation, so the checks below read the refreshed
                // menu.
                shadowOf(Looper.getMainLooper()).idle();
                Menu menu = activity.toolbar.getMenu();
                assertTrue(menu.findItem(sort).isChecked());
                assertFalse(menu.findItem(sort == R.id.sort_name ? R.id.sort_popularity : R.id.sort_name).isChecked());
            }
        }
    }

    @Test
    public void todayTilesShowEachShowsPosterAndTitlesOnlyWhenShown() throws Exception {
        // This overrides the @Before value and is set before open() so the first bind hides the
        // titles.
        AppPreferences.setBoolean(PreferenceKey.HIDE_TITLES, true);
        MainActivity activity = open();
        BasePage page = page(activity, MainTab.TODAY);
        waitFor(3, () -> page.adapter.getItemCount());
        for (int i = 0; i < 3; i++) {
            BaseSeriesItemView tile = ((ShowsAdapter.ViewHolder) page.recycler.findViewHolderForAdapterPosition(i)).getView();
            // Glide has loaded the poster once the drawable is a GlideBitmapDrawable. The error
            // image must then stay gone.
            until(100, () -> tile.seriesImage.getDrawable() instanceof GlideBitmapDrawable);
            assertEquals(View.GONE, tile.seriesErrorImage.getVisibility());
        }
        // With titles hidden, no seriesTitle text is reported on the page.
        assertEquals(asList(), texts(page, R.id.seriesTitle));
    }

    @Test
    public void followedTabListsAFollowedShowWithItsMarker() throws Exception {
        SeriesDao series = SeriesDao.create();
        // The show is stored as followed before open(), so the Followed tab finds it on its first
        // load.
        show(104, "Night Shift Kitchen").createRealmObject().setFollowed(true, series);
        MainActivity activity = open();
        select(activity, MainTab.FOLLOWED);

        waitFor(asList("Night Shift Kitchen"), () -> titles(activity, MainTab.FOLLOWED));
        BasePage page = page(activity, MainTab.FOLLOWED);
        // The followed marker sits on the first and only row.
        View marker = page.recycler.getChildAt(0).findViewById(R.id.imageFollowedMark);
        waitFor(View.VISIBLE, marker::getVisibility);
    }

    @Test
    public void watchlistShowsItsEpisodesInEachModeAndCheckingOneOffMovesItToHistory() throws Exception {
        WatchlistRepository watchlist = WatchlistRepository.create();
        // Both episodes go into the watchlist before open(), so the first load already has them.
        watchlist.addEpisode(HARBOR_LIGHTS, FOG_BANK);
        watchlist.addEpisode(HARBOR_LIGHTS, SLACK_WATER);
        MainActivity activity = open();
        BasePage page = select(activity, MainTab.WATCHLIST);

        // Next episode (the stored default mode), then by date, then by show. With the 24-hour
        // clock and a network, each row keeps the poster the server has not got (no TVDB id) as broken.
        String poster = server.baseUrl() + "banners/_cache/posters/0-1.jpg";
        waitFor(asList("Harbor Lights", "S.02 E.01 - 'Fog Bank'"),
                () -> texts(page, R.id.watchlistNextEpisodeItemTitle, R.id.watchlistNextEpisodeItemDescription));
        // The poster the server lacks ends up marked broken in the BrokenUrlCache.
        waitFor(false, () -> BrokenUrlCache.getInstance().isNotBroken(poster));
        // Clearing the cache means the next mode has to mark the poster broken again by its own
        // load.
        BrokenUrlCache.getInstance().clear();
        // One click moves from next-episode mode to by-date mode, whose rows use the hour-item
        // views.
        activity.watchlistModeButton.performClick();
        waitFor(asList("Harbor Lights", "S.02 E.03 - 'Slack Water'"),
                () -> texts(page, R.id.watchlistHourItemTitle, R.id.watchlistHourItemDescription));
        waitFor(false, () -> BrokenUrlCache.getInstance().isNotBroken(poster));
        activity.watchlistModeButton.performClick();
        // A second click switches to by-show mode, which uses header rows.
        waitFor(asList("Harbor Lights", "1 episode"), () -> texts(page, R.id.watchlistHeaderTitle, R.id.watchlistHeaderDescription));
        ((View) page.findViewById(R.id.wrapperHeader).getParent()).performClick();
        // Expanding the header lists the episodes under it, Fog Bank first.
        waitFor(asList("Fog Bank", "Slack Water"), () -> texts(page, R.id.watchlistItemTitle));

        // topLayoutChild is the first episode row, checked here to be Fog Bank before it is
        // deleted.
        View row = page.findViewById(R.id.topLayoutChild);
        assertEquals(asList("Fog Bank"), texts(row, R.id.watchlistItemTitle));
        // The delete button checks the episode off: it leaves the watchlist and is added to
        // history, as the asserts below show.
        row.findViewById(R.id.watchlistItemDelete).performClick();
        waitFor(asList("Slack Water"), () -> texts(page, R.id.watchlistItemTitle));
        assertFalse(watchlist.containsEpisode(FOG_BANK));
        HistoryDao history = HistoryDao.create();
        assertTrue(history.isInHistory(FOG_BANK));
        // The History tab then has a header for the episode's show.
        waitFor(asList("Harbor Lights"), () -> texts(select(activity, MainTab.HISTORY), R.id.historyHeaderTitle));
    }

    @Test
    public void watchlistAndHistoryHeadersKeepAPosterTheServerHasNotGotAsBrokenWithLetterHeadersOffAndTitlesHidden() throws Exception {
        AppPreferences.setBoolean(PreferenceKey.SHOW_LETTER_HEADERS, false);
        AppPreferences.setBoolean(PreferenceKey.HIDE_TITLES, true);
        // Mode 0 shows the header rows read below.
        AppPreferences.setInt(PreferenceKey.WATCHLIST_MODE, 0);
        // Real TVDB ids are used so each poster URL carries its own id, as in 370102-1.jpg.
        WatchlistRepository.create().addEpisode(show(102, 370102, "The Quiet Orbit"), SLACK_WATER);
        HistoryDao.create().addEpisode(show(105, 370105, "Ledger and Lace"), FOG_BANK, false);
        String poster = server.baseUrl() + "banners/_cache/posters/370102-1.jpg";
        String historyPoster = server.baseUrl() + "banners/_cache/posters/370105-1.jpg";
        // The next request for each poster is answered with 404, so both URLs should be recorded
        // as broken.
        server.failNext("banners/_cache/posters/370102-1.jpg", 404);
        server.failNext("banners/_cache/posters/370105-1.jpg", 404);

        MainActivity activity = open();
        BasePage page = select(activity, MainTab.WATCHLIST);
        // The header title is still reported even though titles are hidden.
        waitFor(asList("The Quiet Orbit"), () -> texts(page, R.id.watchlistHeaderTitle));
        waitFor(false, () -> BrokenUrlCache.getInstance().isNotBroken(poster));
        BasePage history = select(activity, MainTab.HISTORY);
        waitFor(asList("Ledger and Lace"), () -> texts(history, R.id.historyHeaderTitle));
        waitFor(false, () -> BrokenUrlCache.getInstance().isNotBroken(historyPoster));
    }

    @Test
    public void historyShowsTheProgressOfAFollowedShowAndRemovingItsEpisodesTakesThemOut() throws Exception {
        // Following Copper Valley (5 episodes) on its screen with the picker at S01 E02.
        SeriesActivity show = Robolectric.buildActivity(SeriesActivity.class,
                SeriesActivity.createIntent(RuntimeEnvironment.getApplication(), 103)).setup().get();
        // The stored episode count reaching "5" shows that the show's data has loaded.
        waitFor("5", () -> AppPreferences.getEpisodeCount(103));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Following opens the episode picker; its label appears once it is ready.
        show.findViewById(R.id.buttonFloatFollow).performClick();
        until(100, () -> !texts(show.getWindow().getDecorView(), R.id.episode).isEmpty());
        // Two taps on plus bring the picker to S01 E02, as the next line asserts.
        for (int i = 0; i < 2; i++) show.findViewById(R.id.plus_image).performClick();
        assertEquals(asList("S01 E02"), texts(show.getWindow().getDecorView(), R.id.episode));
        // Confirming records the episodes up to the picked one as watched, which gives the two
        // history items below.
        show.findViewById(R.id.ok_button).performClick();

        MainActivity activity = open();
        BasePage page = select(activity, MainTab.HISTORY);
        // Two of five episodes are watched: 2/5 = 0.4, shown as 40%.
        waitFor(asList("Copper Valley", "2/5 (40%)"), () -> texts(page, R.id.historyHeaderTitle, R.id.historyHeaderDescription));
        HistoryItemProgressBar bar = page.findViewById(R.id.historyShowProgress);
        // The bar's private progress field is read by reflection and should hold that same 0.4.
        assertEquals(0.4f, (float) ReflectionHelpers.getField(bar, "progress"), 0.001f);
        ((View) page.findViewById(R.id.historyWrapperHeader).getParent()).performClick();
        // Expanding the header lists the two watched episodes.
        waitFor(asList("Tailings", "Claim"), () -> texts(page, R.id.historyItemTitle));

        // This clicks the first delete button found, which leaves 1 of 5, or 20%.
        page.findViewById(R.id.historyItemDelete).performClick();
        waitFor(asList("Copper Valley", "1/5 (20%)"), () -> texts(page, R.id.historyHeaderTitle, R.id.historyHeaderDescription));
        page.findViewById(R.id.historyItemDelete).performClick();
        // After the second delete, neither a header nor an item is left.
        waitFor(asList(), () -> texts(page, R.id.historyHeaderTitle, R.id.historyItemTitle));
        assertTrue(HistoryDao.create().getHistoryItems().isEmpty());
        assertEquals(asList(activity.getString(R.string.empty_history_message)), texts(page, R.id.labelEmpty));
    }

    @Test
    public void aFailedCalendarCallOnPullToRefreshShowsTheErrorAndKeepsTheShows() throws Exception {
        MainActivity activity = open();
        List<String> today = asList("Harbor Lights", "Night Shift Kitchen", "Copper Valley");
        waitFor(today, () -> titles(activity, MainTab.TODAY));
        // The date pager's first selection reloads the day once more, 275 ms after start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The load spinner must be gone first, so that the later check cannot pass on the first
        // load's state.
        waitFor(View.GONE, activity.progressBar::getVisibility);

        // The next calendar request is answered with 500.
        server.failNext("calendars", 500);
        // This calls the page's refresh handler directly, as a pull-to-refresh gesture would.
        page(activity, MainTab.TODAY).onRefresh();
        waitFor(asList(activity.getString(R.string.error_network_message)),
                () -> texts(activity.getWindow().getDecorView(), R.id.snackbar_text));
        // The earlier shows stay listed after the failure.
        waitFor(today, () -> titles(activity, MainTab.TODAY));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }
}
