/*
 * Robolectric tests of the seasons screen for show 101, reached the way a user gets there: from
 * the next-episode card on the show's details screen. A fresh WatchlistRepository and HistoryDao
 * are opened before each test, and the stores are queried by episode Trakt id. The tests drive the
 * screen's menu and each episode's eye icon, then check which episodes each store holds. The pager
 * shows season 2 first, so pages are found by their episodes' season rather than by position.
 */
package com.jalravo.seriestoday.ui.seasons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.backend.api.StandInTest;
import com.jalravo.seriestoday.data.backend.database.HistoryDao;
import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Ids;
import com.jalravo.seriestoday.ui.series.SeriesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeasonsActivityTest extends StandInTest {

    /**
     * The Trakt ids of the three episodes in each season, as the tests expect them; assertStores
     * checks every id in a group the same way.
     */
    private static final long[] SEASON_1 = {10111, 10112, 10113};
    private static final long[] SEASON_2 = {10121, 10122, 10123};

    private WatchlistRepository watchlist;
    private HistoryDao history;

    /**
     * Runs before each test, so every test queries the stores through its own handles.
     */
    @Before
    public void openStores() {
        watchlist = WatchlistRepository.create();
        history = HistoryDao.create();
    }

    /** Opens the seasons screen the way a user does: the next-episode card of the show's details screen. */
    private SeasonsActivity openSeasons() {
        SeriesActivity details = Robolectric.buildActivity(SeriesActivity.class,
                SeriesActivity.createIntent(RuntimeEnvironment.getApplication(), 101)).setup().get();
        View nextEpisode = details.findViewById(R.id.next_episode_wrapper);
        // The card gets its click listener only once the next episode has loaded; clicking earlier
        // would start no activity.
        until(100, nextEpisode::hasOnClickListeners);
        nextEpisode.performClick();
        // The seasons screen is built from the exact intent the details screen started for a
        // result, so it receives the same extras.
        SeasonsActivity seasons = Robolectric.buildActivity(SeasonsActivity.class,
                shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
        // Waits until both season pages exist as pager children.
        until(100, () -> seasons.mainPager.getChildCount() == 2);
        return seasons;
    }

    /**
     * Finds the pager child whose first episode is in the given season, and fails with an
     * AssertionError naming the season if no page matches.
     */
    private static SeasonPageView page(SeasonsActivity activity, long season) {
        for (int i = 0; i < activity.mainPager.getChildCount(); i++) {
            SeasonPageView page = (SeasonPageView) activity.mainPager.getChildAt(i);
            if (((EpisodesAdapter) page.episodesList.getAdapter()).getEpisode(0).getSeason() == season) return page;
        }
        throw new AssertionError("no page for season " + season);
    }

    /**
     * Only the Trakt id is set, and it is the value that assertStores passes to both stores'
     * lookups.
     */
    private static Episode episode(long traktId) {
        return new Episode(0L, 0L, null, null, null, new Ids(traktId, 0, 0, null), false, null);
    }

    /**
     * Each message names the store and the id, so a failure shows which episode is in the wrong
     * state.
     */
    private void assertStores(long[] ids, boolean inWatchlist, boolean inHistory) {
        for (long id : ids) {
            assertEquals("watchlist " + id, inWatchlist, watchlist.containsEpisode(episode(id)));
            assertEquals("history " + id, inHistory, history.isInHistory(episode(id)));
        }
    }

    private void menu(SeasonsActivity activity, int itemId) {
        // Idling afterwards runs any work the menu action posted to the main looper, before the
        // stores are read.
        shadowOf(activity).clickMenuItem(itemId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onePagePerSeasonWithItsEpisodesAndEachMenuActionChangesTheStores() throws Exception {
        SeasonsActivity activity = openSeasons();
        assertEquals(2, activity.mainPager.getAdapter().getCount());
        // Titles follow the page order, which puts the newest season first.
        assertEquals("S.02", activity.mainPager.getAdapter().getPageTitle(0));
        assertEquals("S.01", activity.mainPager.getAdapter().getPageTitle(1));
        assertEquals(3, page(activity, 1).episodesList.getAdapter().getCount());
        assertEquals("Fog Bank", ((Episode) page(activity, 2).episodesList.getAdapter().getItem(0)).getTitle());

        // The first page is season 2: season actions touch only its episodes.
        menu(activity, R.id.action_add_season);
        assertStores(SEASON_2, true, false);
        assertStores(SEASON_1, false, false);
        // Adding the season to history also takes its episodes off the watchlist, as the next
        // assertion checks.
        menu(activity, R.id.action_add_history_season);
        assertStores(SEASON_2, false, true);
        menu(activity, R.id.action_remove_history_season);
        assertStores(SEASON_2, false, false);
        // Adding and then removing the season must leave its episodes in neither store.
        menu(activity, R.id.action_add_season);
        menu(activity, R.id.action_remove_season);
        assertStores(SEASON_2, false, false);

        // Show-wide actions act on both seasons at once.
        menu(activity, R.id.action_add_show);
        assertStores(SEASON_1, true, false);
        assertStores(SEASON_2, true, false);
        menu(activity, R.id.action_remove_show);
        assertStores(SEASON_1, false, false);
        menu(activity, R.id.action_add_history_show);
        assertStores(SEASON_1, false, true);
        assertStores(SEASON_2, false, true);
        menu(activity, R.id.action_remove_history_show);
        assertStores(SEASON_1, false, false);
        assertStores(SEASON_2, false, false);
    }

    @Test
    public void anEpisodesEyeIconCyclesWatchlistHistoryNone() throws Exception {
        // Uses the first tile of season 1, which is episode 10111; each click moves it one step
        // along the cycle watchlist, history, none.
        SeasonPageView page = page(openSeasons(), 1);
        View tile = page.episodesList.getAdapter().getView(0, null, page.episodesList);
        View eye = tile.findViewById(R.id.episodeEyeIcon);
        long[] first = {10111};
        eye.performClick();
        assertStores(first, true, false);
        eye.performClick();
        assertStores(first, false, true);
        eye.performClick();
        assertStores(first, false, false);
        // After the full cycle, neither a watchlist entry for the show nor an empty history item
        // may be left behind.
        assertFalse(watchlist.containsSeries(101));
        assertTrue(history.getHistoryItems().isEmpty());
    }

    @Test
    public void addingASeasonKeepsItsEpisodesAlreadyOnTheWatchlistOrInHistory() throws Exception {
        SeasonsActivity activity = openSeasons();
        SeasonPageView page = page(activity, 2);
        // Puts the first episode of season 2 on the watchlist before the whole season is added.
        page.episodesList.getAdapter().getView(0, null, page.episodesList).findViewById(R.id.episodeEyeIcon).performClick();
        menu(activity, R.id.action_add_season);
        // The show's single watchlist item must list each of the three episodes once, with no
        // duplicate of the one added first.
        assertEquals(3, watchlist.getAllItems().get(0).getEpisodes().size());
        // A second click moves that episode to history, so adding the season to history must again
        // give three episodes.
        page.episodesList.getAdapter().getView(0, null, page.episodesList).findViewById(R.id.episodeEyeIcon).performClick();
        menu(activity, R.id.action_add_history_season);
        assertEquals(3, history.getHistoryItems().get(0).getEpisodes().size());
    }
}
