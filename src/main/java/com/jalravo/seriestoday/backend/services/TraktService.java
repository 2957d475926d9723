/*
 * Retrofit interface for account-bound calls: OAuth token exchange and refresh, user profile,
 * watchlist, watch history, comments and ratings. Every method is asynchronous and reports through
 * its Callback. The posts that take Callback<Response> leave the raw HTTP response to the caller
 * instead of parsing a body.
 */
package com.jalravo.seriestoday.backend.services;

import com.jalravo.seriestoday.backend.models.AuthorizationCallback;
import com.jalravo.seriestoday.backend.models.trakt.Authorization;
import com.jalravo.seriestoday.backend.models.trakt.Comment;
import com.jalravo.seriestoday.backend.models.trakt.CommentPost;
import com.jalravo.seriestoday.backend.models.trakt.Rating;
import com.jalravo.seriestoday.backend.models.trakt.RatingPost;
import com.jalravo.seriestoday.backend.models.trakt.SyncWatchlistGetItem;
import com.jalravo.seriestoday.backend.models.trakt.SyncWatchlistPost;
import com.jalravo.seriestoday.backend.models.trakt.User;

import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface TraktService{

	@POST("/oauth/token")
	public void getAccessToken(@Body Authorization authorizationBody, Callback<AuthorizationCallback> cb);

	/**
	 * Same endpoint and body type as getAccessToken, so the contents of the Authorization object
	 * decide whether the server treats it as an exchange or a refresh.
	 */
	@POST("/oauth/token")
	public void refreshToken(@Body Authorization refreshToken, Callback<AuthorizationCallback> cb);

	@GET("/users/{username}?extended=images")
	public void getUserProfile(@Path("username") String username, Callback<User> cb);

	@GET("/sync/watchlist/episodes?extended=full,images")
	public void fetchWatchlist(Callback<List<SyncWatchlistGetItem>> cb);

	@POST("/sync/watchlist")
	public void postWatchlistEpisodes(@Body SyncWatchlistPost syncBody, Callback<Response> cb);

	@GET("/sync/watched/shows?extended=full,images")
	public void fetchWatched(Callback<List<SyncWatchlistGetItem>> cb);

	@POST("/sync/history")
	public void postHistoryEpisodes(@Body SyncWatchlistPost syncBody, Callback<Response> cb);

	/**
	 * Always asks for page 1 with limit 500, so comments past the first 500 are never returned by
	 * this call.
	 */
	@GET("/shows/{traktId}/comments?extended=images&page=1&limit=500")
	public void fetchComments(@Path("traktId") long traktId, Callback<List<Comment>> cb);

	@POST("/comments")
	public void postComment(@Body CommentPost commentPost, Callback<Comment> cb);

	@GET("/sync/ratings/shows")
	public void fetchRatings(Callback<List<Rating>> cb);

	@POST("/sync/ratings")
	public void rateShow(@Body RatingPost ratePost, Callback<Response> cb);


}
