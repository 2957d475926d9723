/*
 * Builds Show and Episode objects through two helpers and drives each store with them. The tests
 * cover duplicate writes, a TVDB-id change that also reaches the watchlist, clearing, dropping a
 * watchlist show once its last episode goes, the history check before a watchlist add, season
 * counting in history, and custom-list rename, fill, reorder, failed rename and delete. Each test
 * closes the stores it opened.
 */
package com.jalravo.seriestoday.data.backend.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalravo.seriestoday.data.backend.models.CustomList;
import com.jalravo.seriestoday.data.backend.models.realm.HistoryItem;
import com.jalravo.seriestoday.data.backend.models.realm.ListRealm;
import com.jalravo.seriestoday.data.backend.models.realm.SeriesRealm;
import com.jalravo.seriestoday.data.backend.models.realm.WatchlistItem;
import com.jalravo.seriestoday.data.backend.models.trakt.AirTime;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Ids;
import com.jalravo.seriestoday.data.backend.models.trakt.Images;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The follow, watchlist, history and custom-list stores, each through its DAO. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    /**
     * Ids follow from the trakt id. The second id is trakt + 1000, so 101 gives 1101, and the
     * fanart and poster strings carry the same number.
     */
    private static Show show(long trakt, String title) {
        Images images = new Images(new Images.Size(null, null, "fanart" + trakt), new Images.Size(null, null, "poster" + trakt), null, null, null);
        return new Show(title, 2016, new Ids(trakt, trakt + 1000, 0, null), "overview", "HBO", "returning series", null, null,
                8.1, 120, null, images, new AirTime("Monday", "21:00", "UTC"));
    }

    /**
     * Episodes differ only by trakt id, season and number; the title, overview and air timestamp
     * are the same for all.
     */
    private static Episode episode(long trakt, long season, long number) {
        return new Episode(season, number, "Episode title", "overview", "2016-03-01T02:00:00.000Z", new Ids(trakt, 0, 0, null), false, null);
    }

    @Test
    public void followUnfollowAndTheWritesThatOpenOtherStores() {
        SeriesDao dao = SeriesDao.create();
        SeriesRealm series = show(101, "Alpha").createRealmObject();
        series.setFollowed(true, dao);
        // Following the same show twice must still leave one followed show.
        series.setFollowed(true, dao);
        assertEquals(1, dao.getFollowedShows().size());
        assertEquals("Alpha", dao.getFollowedShows().get(0).getTitle());

        // Writing the TVDB id opens the watchlist and history stores beside the followed one;
        // the DAO stays usable afterwards.
        WatchlistRepository watchlist = WatchlistRepository.create();
        watchlist.addEpisode(show(101, "Alpha"), episode(10111, 1, 1));
        dao.updateTvdbId(101, 777);
        assertEquals(777, dao.getFollowedShows().get(0).getIds().getTvdb());
        // The watchlist item written before the update now carries the new id as well.
        assertEquals(777, watchlist.getAllItems().get(0).getSeriesIdTvdb());

        dao.clearAll();
        assertTrue(dao.getFollowedShows().isEmpty());
        // Clearing the followed shows empties the watchlist too.
        assertTrue(watchlist.isEmpty());

        // The same SeriesRealm object can be followed again after clearAll, and unfollowing it is
        // then seen by isFollowed.
        series.setFollowed(true, dao);
        assertTrue(dao.isFollowed(series));
        series.setFollowed(false, dao);
        assertFalse(dao.isFollowed(series));
        watchlist.close();
        dao.close();
        assertTrue(dao.isClosed());
    }

    @Test
    public void watchlistKeepsEpisodesPerShowAndDropsEmptyShows() {
        WatchlistRepository watchlist = WatchlistRepository.create();
        Show alpha = show(101, "Alpha");
        // Episodes 2 then 1 are added, then episode 1 again. The duplicate is dropped, and
        // getSortedEpisodes returns 2 entries with episode 1 first.
        watchlist.addEpisodes(alpha, Arrays.asList(episode(10112, 1, 2), episode(10111, 1, 1)));
        watchlist.addEpisode(alpha, episode(10111, 1, 1));
        watchlist.addEpisode(show(102, "Beta"), episode(10211, 1, 1));

        List<WatchlistItem> items = watchlist.getAllItems();
        // Items come back Alpha then Beta, one per show.
        assertEquals(Arrays.asList("Alpha", "Beta"), Arrays.asList(items.get(0).getSeriesTitle(), items.get(1).getSeriesTitle()));
        assertEquals(2, watchlist.getSortedEpisodes(items.get(0)).size());
        assertEquals(1, watchlist.getSortedEpisodes(items.get(0)).get(0).getEpisode_number());

        // Removing Beta's only episode also removes the Beta item.
        watchlist.removeEpisodeById(10211);
        assertFalse(watchlist.containsSeries(102));
        watchlist.removeSeries(101);
        assertTrue(watchlist.getAllItems().isEmpty());

        // An episode already in history is not put on the watchlist.
        HistoryDao history = HistoryDao.create();
        history.addEpisode(alpha, episode(10113, 1, 3), false);
        watchlist.addEpisode(alpha, episode(10113, 1, 3));
        // Episode 10113 is already in history, so the add just before this is ignored.
        assertFalse(watchlist.containsEpisode(episode(10113, 1, 3)));
        history.close();
        watchlist.close();
    }

    @Test
    public void historyAddsAndRemovesWatchedEpisodes() {
        HistoryDao history = HistoryDao.create();
        Show alpha = show(101, "Alpha");
        history.addEpisode(alpha, episode(10111, 1, 1), true);
        // Episode 10111 is added alone and again in the batch. The item still holds 2 episodes,
        // spread over seasons 1 and 2.
        history.addEpisodes(alpha, Arrays.asList(episode(10111, 1, 1), episode(10121, 2, 1)), false);
        HistoryItem item = history.getHistoryItems().get(0);
        assertEquals(2, history.getEpisodes(item).size());
        assertEquals(2, item.getSeasonsCount());

        history.removeEpisode(10111);
        assertFalse(history.isInHistory(episode(10111, 1, 1)));
        history.removeEpisodes(Arrays.asList(episode(10121, 2, 1)));
        // Removing the last episode also removes the show's history item.
        assertTrue(history.getHistoryItems().isEmpty());
        history.close();
    }

    @Test
    public void customListsCreateRenameFillReorderAndDelete() {
        CustomListsRealm lists = CustomListsRealm.Companion.getInstance();
        // Both lists are passed in with id and order 0. They are read back through fromRealm so
        // that later calls carry the stored values. getLists returns Later first.
        lists.createList(new CustomList(0, 0, "Later", Collections.emptyList()));
        lists.createList(new CustomList(0, 0, "Best", Collections.emptyList()));
        List<ListRealm> stored = lists.getLists();
        CustomList later = CustomList.Companion.fromRealm(stored.get(0));
        CustomList best = CustomList.Companion.fromRealm(stored.get(1));

        lists.renameList(later, "Soon");
        Show alpha = show(101, "Alpha");
        lists.addShow(alpha, later);
        // The show and one of its episodes count as one item each, which gives the 2 items checked
        // below.
        lists.addEpisode(episode(10111, 1, 1), alpha, later);
        assertTrue(lists.containsShow(alpha, later));
        assertTrue(lists.containsEpisode(episode(10111, 1, 1), later));
        assertFalse(lists.containsShow(alpha, best));
        CustomList soon = CustomList.Companion.fromRealm(lists.getLists().get(0));
        assertEquals("Soon", soon.getName());
        assertEquals(2, soon.getItems().size());

        lists.removeShow(alpha, later);
        assertFalse(lists.containsShow(alpha, later));
        lists.reorderLists(Arrays.asList(best, later));
        // getLists still returns Best at index 1, now with order 0 because the reorder put Best
        // first.
        assertEquals(0, lists.getLists().get(1).getOrder());

        // A failed rename is rolled back and reported to the caller.
        try {
            // Id 99 matches no stored list.
            lists.renameList(new CustomList(99, 0, "x", Collections.emptyList()), "y");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        lists.deleteList(later);
        // Deleting Later leaves only Best.
        assertEquals(1, lists.getLists().size());
        lists.clearAll();
        // clearAll removes the remaining list, so the store reports empty before it is closed.
        assertTrue(lists.isEmpty());
        lists.close();
    }
}
