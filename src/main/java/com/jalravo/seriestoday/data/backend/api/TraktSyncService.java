/*
 * Wraps the Trakt account endpoints behind one TraktApi client per instance. traktHeaders builds
 * the interceptor also used by TraktShowRepository: every request carries the API version and
 * client id, and signed-in instances add a bearer token read from AppPreferences at send time.
 * Sign-in starts with exchangeAuthorizationCode and later uses refreshAccessToken, both posting an
 * Authorization body built from the fixed client credentials and redirect URI. The other methods
 * enqueue one request each and hand the result to the caller's callback; getShowSeasons also
 * records the episode count through TraktShowRepository.storingEpisodeCount.
 */
package com.jalravo.seriestoday.data.backend.api;

import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.backend.api2.TraktApi;
import com.jalravo.seriestoday.data.backend.models.AuthorizationCallback;
import com.jalravo.seriestoday.data.backend.models.trakt.Authorization;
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

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Callback;

/**
 * Trakt sign-in, comments, ratings, watchlist and history. Every request carries the Trakt API
 * headers; the service made by createAuthenticated() also sends the stored access token, which the
 * signed-in calls need.
 */
public class TraktSyncService {

    /**
     * Sent as trakt-api-key on every request and inside both token request bodies.
     */
    private static final String CLIENT_ID = "TRAKT_CLIENT_ID_PLACEHOLDER";
    /**
     * Sent only in the token request bodies.
     */
    private static final String CLIENT_SECRET = "TRAKT_CLIENT_SECRET_PLACEHOLDER";
    /**
     * Sent in both token requests; under OAuth 2.0 the code exchange must repeat the redirect URI
     * the code was issued for.
     */
    private static final String REDIRECT_URI = "showly://trakt";

    private final TraktApi api;

    private TraktSyncService(boolean signedIn) {
        // signedIn decides only whether the Authorization header is added; the base URL and other
        // headers are the same.
        api = App.createRetrofit(R.string.trakt_api_url, traktHeaders(signedIn), null).create(TraktApi.class);
    }

    public static TraktSyncService createPublic() {
        return new TraktSyncService(false);
    }

    public static TraktSyncService createAuthenticated() {
        return new TraktSyncService(true);
    }

    /**
     * The token is read when each request goes out, so a token stored after the service was made
     * is sent too.
     */
    static Interceptor traktHeaders(final boolean signedIn) {
        // Runs for every request made through the client. newBuilder keeps the original request's
        // headers, and header() replaces any existing value of the same name.
        return chain -> {
            Request.Builder request = chain.request().newBuilder()
                    .header("trakt-api-version", "2")
                    .header("trakt-api-key", CLIENT_ID);
            if (signedIn) {
                request.header("Authorization", "Bearer "
                        + AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.ACCESS_TOKEN));
            }
            // Sends the rewritten request on and returns its response unchanged.
            return chain.proceed(request.build());
        };
    }

    public void exchangeAuthorizationCode(String code, Callback<AuthorizationCallback> callback) {
        // A code grant: the code is set and the refresh token left null.
        api.requestToken(new Authorization(code, null, CLIENT_ID, CLIENT_SECRET, REDIRECT_URI,
                "authorization_code")).enqueue(callback);
    }

    /**
     * This class stores nothing; the new tokens reach only the caller's callback.
     */
    public void refreshAccessToken(String refreshToken, Callback<AuthorizationCallback> callback) {
        api.refreshToken(new Authorization(null, refreshToken, CLIENT_ID, CLIENT_SECRET, REDIRECT_URI,
                "refresh_token")).enqueue(callback);
    }

    public void getCurrentUser(Callback<User> callback) {
        // "me" names the signed-in user, so this call is meant for an instance from
        // createAuthenticated.
        api.getUser("me").enqueue(callback);
    }

    public void postRating(RatingPost post, Callback<ResponseBody> callback) {
        api.postRating(post).enqueue(callback);
    }

    public void postShowComment(CommentShowPost post, Callback<Comment> callback) {
        // Show comments and episode comments go to different TraktApi methods with different post
        // types.
        api.postShowComment(post).enqueue(callback);
    }

    public void postEpisodeComment(CommentEpisodePost post, Callback<Comment> callback) {
        api.postComment(post).enqueue(callback);
    }

    public void getShowComments(long showId, Callback<List<Comment>> callback) {
        api.getShowComments(showId).enqueue(callback);
    }

    public void getEpisodeComments(long showId, Episode episode, Callback<List<Comment>> callback) {
        // An episode is addressed by the show id plus its season and episode numbers, not by an
        // episode id.
        api.getEpisodeComments(showId, episode.getSeason(), episode.getNumber()).enqueue(callback);
    }

    public void addToWatchlist(SyncWatchlistPost post, Callback<ResponseBody> callback) {
        // Both this and addToHistory take the same post type; history records items as watched
        // instead of queuing them.
        api.addToWatchlist(post).enqueue(callback);
    }

    public void addToHistory(SyncWatchlistPost post, Callback<ResponseBody> callback) {
        api.addToHistory(post).enqueue(callback);
    }

    /** Watchlist items of type "show". */
    public void getWatchlistShows(Callback<List<SyncWatchlistGetItem>> callback) {
        api.getWatchlistShows().enqueue(callback);
    }

    /** Watchlist items of type "season", each with its show and season. */
    public void getWatchlistSeasons(Callback<List<SyncWatchlistGetItem>> callback) {
        api.getWatchlistSeasons().enqueue(callback);
    }

    /** Watchlist items of type "episode", each with its show and episode. */
    public void getWatchlistEpisodes(Callback<List<SyncWatchlistGetItem>> callback) {
        api.getWatchlistEpisodes().enqueue(callback);
    }

    /** The history: one item per watched show, with its seasons and their watched episodes. */
    public void getWatchedShows(Callback<List<SyncWatchlistGetItem>> callback) {
        api.getWatchedShows().enqueue(callback);
    }

    public void getRatings(Callback<List<Rating>> callback) {
        // Only show ratings are fetched.
        api.getShowRatings().enqueue(callback);
    }

    public void getShowSeasons(Show show, Callback<List<Season>> callback) {
        // The same count-storing wrapper as TraktShowRepository.getSeasons, so the stored progress
        // total is refreshed whichever class loads the seasons.
        api.getSeasons(show.getIds().getTrakt())
                .enqueue(TraktShowRepository.storingEpisodeCount(show.getIds().getTrakt(), callback));
    }

    public void getSeasonEpisodes(Show show, Season season, Callback<List<Episode>> callback) {
        // Episodes of a single season; no episode count is stored here.
        api.getEpisodes(show.getIds().getTrakt(), season.getNumber()).enqueue(callback);
    }
}
