/*
 * Exercises TraktShowRepository over HTTP against the test server, with a new repository for each
 * test. One test follows the calendar through a forced fetch, an unforced read while a server
 * failure is pending, and a forced refresh that then meets that failure. The other checks search,
 * trending, popular, show details, seasons and related shows against the server's fixed data.
 */
package com.jalravo.seriestoday.data.backend.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalravo.seriestoday.data.backend.models.trakt.CalendarItem;
import com.jalravo.seriestoday.data.backend.models.trakt.SearchResult;
import com.jalravo.seriestoday.data.backend.models.trakt.Season;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TraktShowRepositoryTest extends StandInTest {

    private TraktShowRepository repository;

    @Before
    public void createRepository() {
        repository = TraktShowRepository.create();
    }

    @Test
    public void calendarAnswersTheAskedDaysAndServesTheCacheUntilARefreshIsForced() {
        // Today's UTC date in yyyy-MM-dd form, so startsWith matches the date part at the start of
        // each item's air timestamp.
        String today = LocalDate.now(ZoneOffset.UTC).toString();
        Recorder<List<CalendarItem>> fresh = new Recorder<>();
        // true forces a request to the server. The count of 1 asks for just today, which is why
        // every item must start with today's date.
        repository.getCalendar(today, 1, true, fresh);
        assertFalse(fresh.await().value.isEmpty());
        for (CalendarItem item : fresh.value) assertTrue(item.getAirDate(), item.getAirDate().startsWith(today));

        // The 500 is pending before the unforced call. The forced call below is the one that
        // receives it, which shows the unforced read never reached the server and was answered
        // from the cache.
        server.failNext("calendars", 500);
        Recorder<List<CalendarItem>> cached = new Recorder<>();
        repository.getCalendar(today, 1, false, cached);
        assertEquals(fresh.value.size(), cached.await().value.size());

        Recorder<List<CalendarItem>> forced = new Recorder<>();
        repository.getCalendar(today, 1, true, forced);
        // Forcing a refresh does not fall back to the cache: the server's failure reaches onError.
        assertNotNull(forced.await().error);
    }

    @Test
    public void searchListsAndShowPagesComeFromTheServer() {
        Recorder<List<SearchResult>> search = new Recorder<>();
        repository.searchShows("orbit", search);
        assertEquals(1, search.await().value.size());
        assertEquals("The Quiet Orbit", search.value.get(0).getShow().getTitle());

        Recorder<List<SearchResult>> trending = new Recorder<>();
        repository.getTrendingShows(trending);
        assertEquals(5, trending.await().value.size());
        Recorder<List<SearchResult>> popular = new Recorder<>();
        repository.getPopularShows(popular);
        assertEquals(5, popular.await().value.size());

        Recorder<Show> show = new Recorder<>();
        repository.getShowDetails(102, show);
        // The server's data gives show 102 this TVDB id.
        assertEquals(370102, show.await().value.getIds().getTvdb());
        Recorder<List<Season>> seasons = new Recorder<>();
        repository.getSeasons(102, false, seasons);
        assertEquals(2, seasons.await().value.size());
        // Index 1 is the second season, which holds two episodes.
        assertEquals(2, seasons.value.get(1).getEpisodes().size());

        Recorder<List<Show>> related = new Recorder<>();
        repository.getRelatedShows(101, related);
        assertFalse(related.await().value.isEmpty());
        // The related list leaves out the show it was asked for.
        for (Show s : related.value) assertTrue(s.getIds().getTrakt() != 101);
    }
}
