/*
 * Retrofit interface for show data, where each method returns void and hands the parsed body or a
 * failure to its Callback. Fixed extended flags in the paths decide how much detail comes back, so
 * getAllSeasonsFull and getAllSeasons hit the same path and differ only in that query string.
 */
package com.jalravo.seriestoday.backend.services;

import com.jalravo.seriestoday.backend.models.trakt.CalendarItem;
import com.jalravo.seriestoday.backend.models.trakt.CastList;
import com.jalravo.seriestoday.backend.models.trakt.SearchResult;
import com.jalravo.seriestoday.backend.models.trakt.Season;
import com.jalravo.seriestoday.backend.models.trakt.Show;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface SeriesService{

	@GET("/shows/{id}?extended=full,images")
	public void getShowById(@Path("id") long showId, Callback<Show> cb);

	@GET("/search")
	public void searchForSeries(@Query("query") String query, @Query("type") String requiredObjectsType, @Query("page") int page, @Query("limit") int limit, Callback<List<SearchResult>> cb);

	/**
	 * Unlike searchForSeries, no type, page or limit is sent, only the kind of id and its value.
	 */
	@GET("/search")
	public void searchForSeriesById(@Query("id_type") String id_type, @Query("id") String id, Callback<List<SearchResult>> cb);

	/**
	 * Both arguments become path segments as given, so this interface does no formatting and day
	 * must already be text the server accepts.
	 */
	@GET("/calendars/all/shows/{date}/{days}?extended=full,images")
	public void getSeriesAiringOnDay(@Path("date") String day, @Path("days") int days, Callback<List<CalendarItem>> cb);

	@GET("/shows/{id}/seasons?extended=episodes,full,images")
	public void getAllSeasonsFull(@Path("id") long id, Callback<List<Season>> cb);

	@GET("/shows/{id}/seasons?extended=episodes")
	public void getAllSeasons(@Path("id") long id, Callback<List<Season>> cb);

	@GET("/shows/{id}/people?extended=full,images")
	public void getSeriesCast(@Path("id") long id, Callback<CastList> cb);
}
