/*
 * Tests TraktSyncService's sign-in and signed-in calls against the test server. An access token
 * comes from exchanging an authorization code through a public service and is written to
 * AppPreferences by hand. Services from createAuthenticated are created only after that, and they
 * are refused when no token is stored. The second test writes a rating, comments, a watchlist
 * entry and a history entry for show 101, then reads each one back.
 */
package com.jalravo.seriestoday.data.backend.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.backend.models.AuthorizationCallback;
import com.jalravo.seriestoday.data.backend.models.trakt.Comment;
import com.jalravo.seriestoday.data.backend.models.trakt.CommentEpisodePost;
import com.jalravo.seriestoday.data.backend.models.trakt.CommentShowPost;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Rating;
import com.jalravo.seriestoday.data.backend.models.trakt.RatingPost;
import com.jalravo.seriestoday.data.backend.models.trakt.Season;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.data.backend.models.trakt.SyncWatchlistGetItem;
import com.jalravo.seriestoday.data.backend.models.trakt.SyncWatchlistPost;
import com.jalravo.seriestoday.data.backend.models.trakt.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class TraktSyncServiceTest extends StandInTest {

    @Test
    public void signInIssuesATokenThatTheSignedInCallsCarry() {
        // No token is stored yet because TestApp clears the preferences for each test, so the user
        // call must fail.
        Recorder<User> refused = new Recorder<>();
        TraktSyncService.createAuthenticated().getCurrentUser(refused);
        assertNotNull("refused without a token", refused.await().error);

        Recorder<AuthorizationCallback> badCode = new Recorder<>();
        // The server rejects the code "bad". exchangeCode below sends "code-1", which it accepts.
        TraktSyncService.createPublic().exchangeAuthorizationCode("bad", badCode);
        assertNotNull(badCode.await().error);

        AuthorizationCallback token = exchangeCode();
        Recorder<AuthorizationCallback> refreshed = new Recorder<>();
        TraktSyncService.createPublic().refreshAccessToken(token.refreshToken, refreshed);
        // The refreshed access token replaces the one from the exchange, so the user call below
        // passes only if the refresh grant gives a usable token.
        AppPreferences.setString(AppPreferences.PreferenceKey.ACCESS_TOKEN, refreshed.await().value.accessToken);

        Recorder<User> user = new Recorder<>();
        TraktSyncService.createAuthenticated().getCurrentUser(user);
        assertEquals("sam_viewer", user.await().value.username);
    }

    @Test
    public void ratingsCommentsWatchlistAndHistoryAreStoredAndReadBack() {
        exchangeCode();
        TraktSyncService service = TraktSyncService.createAuthenticated();
        Show show = new Show(101L, "Harbor Lights");
        Recorder<List<Season>> seasons = new Recorder<>();
        service.getShowSeasons(show, seasons);
        Recorder<List<Episode>> episodes = new Recorder<>();
        service.getSeasonEpisodes(show, seasons.await().value.get(0), episodes);
        Episode first = episodes.await().value.get(0);
        assertEquals(3, episodes.value.size());

        // Only the ids are taken from show, so the post names the same show. The 8 among the
        // arguments is the rating that getRatings must return.
        Show rated = new Show(null, 0, show.getIds(), null, null, null, null, null, 8, 0L, null, null, null);
        // Write calls answer with a raw body. The helper at the bottom only checks that one
        // arrived.
        await(r -> service.postRating(new RatingPost(Collections.singletonList(rated)), r));
        Recorder<List<Rating>> ratings = new Recorder<>();
        service.getRatings(ratings);
        assertEquals(8, ratings.await().value.get(0).value);

        Recorder<Comment> tooShort = new Recorder<>();
        // The server refuses this two-word text, while the longer show comment below is accepted
        // and then read back as the first comment of show 101.
        service.postEpisodeComment(new CommentEpisodePost(first, "too short", false), tooShort);
        assertNotNull(tooShort.await().error);
        Recorder<Comment> posted = new Recorder<>();
        service.postShowComment(new CommentShowPost(show, "the lighthouse scenes are wonderful", true), posted);
        assertNotNull(posted.await().value);
        Recorder<List<Comment>> comments = new Recorder<>();
        service.getShowComments(101, comments);
        assertEquals("the lighthouse scenes are wonderful", comments.await().value.get(0).commentText);
        Recorder<List<Comment>> episodeComments = new Recorder<>();
        service.getEpisodeComments(101, first, episodeComments);
        // Only checks that the episode's comment list arrives; the refused post left nothing to
        // compare it with.
        assertNotNull(episodeComments.await().value);

        // Index 2 is the third of the season's three episodes, whose number the watchlist read
        // expects to be 3.
        await(r -> service.addToWatchlist(new SyncWatchlistPost(Collections.singletonList(episodes.value.get(2))), r));
        Recorder<List<SyncWatchlistGetItem>> watchlist = new Recorder<>();
        service.getWatchlistEpisodes(watchlist);
        assertEquals(3L, (long) watchlist.await().value.get(0).episode.getNumber());
        Recorder<List<SyncWatchlistGetItem>> shows = new Recorder<>();
        service.getWatchlistShows(shows);
        // Adding an episode puts nothing on the show or season watchlists.
        assertTrue(shows.await().value.isEmpty());
        Recorder<List<SyncWatchlistGetItem>> watchlistSeasons = new Recorder<>();
        service.getWatchlistSeasons(watchlistSeasons);
        assertTrue(watchlistSeasons.await().value.isEmpty());

        await(r -> service.addToHistory(new SyncWatchlistPost(Collections.singletonList(first)), r));
        Recorder<List<SyncWatchlistGetItem>> watched = new Recorder<>();
        service.getWatchedShows(watched);
        // Watched items come back grouped by show and then by season. Show 101's first season
        // holds episode number 1, the one just added to history.
        SyncWatchlistGetItem item = watched.await().value.get(0);
        assertEquals(101L, (long) item.show.getIds().getTrakt());
        assertEquals(1L, (long) item.seasons.get(0).getEpisodes().get(0).getNumber());
    }

    /**
     * Stores the new access token so that services created afterwards are signed in. Returns the
     * whole answer so the caller can reach the refresh token.
     */
    private AuthorizationCallback exchangeCode() {
        Recorder<AuthorizationCallback> token = new Recorder<>();
        TraktSyncService.createPublic().exchangeAuthorizationCode("code-1", token);
        AppPreferences.setString(AppPreferences.PreferenceKey.ACCESS_TOKEN, token.await().value.accessToken);
        return token.value;
    }

    /**
     * On an error the recorder's value stays null, so the assertion fails the test for any write
     * the server does not accept.
     */
    private static void await(java.util.function.Consumer<Recorder<ResponseBody>> call) {
        Recorder<ResponseBody> answer = new Recorder<>();
        call.accept(answer);
        assertNotNull("accepted", answer.await().value);
    }
}
