/*
 * Declares the Retrofit calls for account-bound operations: OAuth token exchange and refresh,
 * posting comments, ratings, watchlist and history entries, and reading the user's watchlist,
 * watched shows, ratings, seasons, episodes and comments. Sync writes return a raw ResponseBody
 * that the caller must inspect or close itself, while comment posts are parsed into the created
 * Comment. Several calls share an endpoint and differ only in body type or extended flags, so the
 * chosen method decides the serialized shape.
 */
package com.jalravo.seriestoday.data.backend.api2;

import com.jalravo.seriestoday.data.backend.models.AuthorizationCallback;
import com.jalravo.seriestoday.data.backend.models.trakt.Authorization;
import com.jalravo.seriestoday.data.backend.models.trakt.Comment;
import com.jalravo.seriestoday.data.backend.models.trakt.CommentEpisodePost;
import com.jalravo.seriestoday.data.backend.models.trakt.CommentShowPost;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Rating;
import com.jalravo.seriestoday.data.backend.models.trakt.RatingPost;
import com.jalravo.seriestoday.data.backend.models.trakt.Season;
import com.jalravo.seriestoday.data.backend.models.trakt.SyncWatchlistGetItem;
import com.jalravo.seriestoday.data.backend.models.trakt.SyncWatchlistPost;
import com.jalravo.seriestoday.data.backend.models.trakt.User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import java.util.List;

import okhttp3.ResponseBody;

@SuppressWarnings( "WeakerAccess" )
public interface TraktApi {

    /**
     * Both requestToken and refreshToken post to oauth/token; only the contents of the
     * Authorization body decide whether a code is exchanged or a refresh token is used.
     */
    @POST("oauth/token")
    Call<AuthorizationCallback> requestToken( @Body Authorization request );

    @POST("oauth/token")
    Call<AuthorizationCallback> refreshToken( @Body Authorization post );

    /**
     * Episode and show comments share the comments endpoint; the body type decides which of the
     * two is being commented on.
     */
    @POST("comments")
    Call<Comment> postComment( @Body CommentEpisodePost post );

    @POST("comments")
    Call<Comment> postShowComment( @Body CommentShowPost post );

    @POST("sync/ratings")
    Call<ResponseBody> postRating( @Body RatingPost post );

    /**
     * Watchlist and history additions take the same SyncWatchlistPost body, so one built payload
     * can feed either endpoint.
     */
    @POST("sync/watchlist")
    Call<ResponseBody> addToWatchlist( @Body SyncWatchlistPost post );

    @POST("sync/history")
    Call<ResponseBody> addToHistory( @Body SyncWatchlistPost post );

    @GET("users/{username}?extended=images")
    Call<User> getUser( @Path("username") String username );

    /**
     * The three watchlist reads and the watched-shows read all map into SyncWatchlistGetItem, so
     * callers must know which fields each endpoint fills.
     */
    @GET("sync/watchlist/shows?extended=full,images")
    Call<List<SyncWatchlistGetItem>> getWatchlistShows();

    @GET("sync/watchlist/seasons?extended=full,images")
    Call<List<SyncWatchlistGetItem>> getWatchlistSeasons();

    @GET("sync/watchlist/episodes?extended=full,images")
    Call<List<SyncWatchlistGetItem>> getWatchlistEpisodes();

    @GET("sync/watched/shows?extended=full,images")
    Call<List<SyncWatchlistGetItem>> getWatchedShows();

    @GET("sync/ratings/shows")
    Call<List<Rating>> getShowRatings();

    /**
     * Unlike ShowsApi.getSeasons this asks for full,images rather than episodes,full, so seasons
     * come back with images but without nested episodes.
     */
    @GET("shows/{traktId}/seasons?extended=full,images")
    Call<List<Season>> getSeasons( @Path("traktId") long traktId );

    @GET("shows/{traktId}/seasons/{seasonNumber}/episodes?extended=full,images")
    Call<List<Episode>> getEpisodes( @Path("traktId") long traktId,
                                    @Path("seasonNumber") long seasonNumber );

    /**
     * page=1 and limit=500 are fixed, so at most the 500 newest comments are fetched and later
     * pages are never requested.
     */
    @GET("shows/{showId}/seasons/{seasonNumber}/episodes/{episodeNumber}/comments/newest?page=1&limit=500")
    Call<List<Comment>> getEpisodeComments( @Path("showId") long showId,
                                           @Path("seasonNumber") long seasonNumber,
                                           @Path("episodeNumber") long episodeNumber );

    /**
     * Like episode comments, this is capped at the 500 newest entries, here with images included.
     */
    @GET("shows/{traktId}/comments/newest?extended=images&page=1&limit=500")
    Call<List<Comment>> getShowComments( @Path("traktId") long traktId );
}
