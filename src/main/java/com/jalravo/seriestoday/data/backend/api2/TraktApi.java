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

import e.b.a_2;
import e.b.f;
import e.b.o;
import e.b.s;
import e.b_2;

import java.util.List;

import okhttp3.ad;

@SuppressWarnings( "WeakerAccess" )
public interface TraktApi {

    /**
     * requestToken and refreshToken post to the same endpoint and differ only in the Authorization
     * body they send.
     */
    @o(a = "oauth/token")
    b_2<AuthorizationCallback> requestToken( @a_2 Authorization request );

    @o(a = "oauth/token")
    b_2<AuthorizationCallback> refreshToken( @a_2 Authorization post );

    @o(a = "comments")
    b_2<Comment> postComment( @a_2 CommentEpisodePost post );

    @o(a = "comments")
    b_2<Comment> postShowComment( @a_2 CommentShowPost post );

    @o(a = "sync/ratings")
    b_2<ad> postRating( @a_2 RatingPost post );

    /**
     * Watchlist and history additions share the SyncWatchlistPost body type.
     */
    @o(a = "sync/watchlist")
    b_2<ad> addToWatchlist( @a_2 SyncWatchlistPost post );

    @o(a = "sync/history")
    b_2<ad> addToHistory( @a_2 SyncWatchlistPost post );

    @f(a = "users/{username}?extended=images")
    b_2<User> getUser( @s(a = "username") String username );

    @f(a = "sync/watchlist/shows?extended=full,images")
    b_2<List<SyncWatchlistGetItem>> getWatchlistShows();

    @f(a = "sync/watchlist/seasons?extended=full,images")
    b_2<List<SyncWatchlistGetItem>> getWatchlistSeasons();

    @f(a = "sync/watchlist/episodes?extended=full,images")
    b_2<List<SyncWatchlistGetItem>> getWatchlistEpisodes();

    @f(a = "sync/watched/shows?extended=full,images")
    b_2<List<SyncWatchlistGetItem>> getWatchedShows();

    @f(a = "sync/ratings/shows")
    b_2<List<Rating>> getShowRatings();

    /**
     * The season list includes full details and images but not episodes.
     */
    @f(a = "shows/{traktId}/seasons?extended=full,images")
    b_2<List<Season>> getSeasons( @s(a = "traktId") long traktId );

    /**
     * Episodes of a single season, addressed by show Trakt id and season number.
     */
    @f(a = "shows/{traktId}/seasons/{seasonNumber}/episodes?extended=full,images")
    b_2<List<Episode>> getEpisodes( @s(a = "traktId") long traktId,
                                    @s(a = "seasonNumber") long seasonNumber );

    @f(a = "shows/{showId}/seasons/{seasonNumber}/episodes/{episodeNumber}/comments/newest&page=1&limit=500")
    b_2<List<Comment>> getEpisodeComments( @s(a = "showId") long showId,
                                           @s(a = "seasonNumber") long seasonNumber,
                                           @s(a = "episodeNumber") long episodeNumber );

    /**
     * Fixed at the first page of up to 500 comments, newest first, so older comments beyond that
     * are never fetched.
     */
    @f(a = "shows/{traktId}/comments/newest?extended=images&page=1&limit=500")
    b_2<List<Comment>> getShowComments( @s(a = "traktId") long traktId );
}
