/*
 * Declares Retrofit calls for reading show data: ranked lists, single shows, related shows, a
 * date-ranged calendar, search and seasons. Each method only builds a Call, so the caller decides
 * whether to run it synchronously or enqueue it. Fixed extended flags written into the paths set
 * how much detail comes back, while ids, dates, limits and paging arrive as path or query
 * parameters.
 */
package com.jalravo.seriestoday.data.backend.api2;

import com.jalravo.seriestoday.data.backend.models.trakt.CalendarItem;
import com.jalravo.seriestoday.data.backend.models.trakt.SearchResult;
import com.jalravo.seriestoday.data.backend.models.trakt.Season;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

@SuppressWarnings( "WeakerAccess" )
public interface ShowsApi {

    /**
     * The limit caps how many entries come back in this single request; no page parameter is sent.
     */
    @GET("shows/trending?extended=full,images")
    Call<List<SearchResult>> getTrendingShows( @Query("limit") int limit );

    @GET("shows/{id}?extended=full,images")
    Call<Show> getShowFull( @Path("id") long traktId );

    @GET("shows/{id}/related?extended=images")
    Call<List<Show>> getRelatedShows( @Path("id") long id, @Query("limit") int limit );

    /**
     * The date string is inserted into the path exactly as given, and days sets how many days from
     * that date the calendar spans.
     */
    @GET("calendars/all/shows/{date}/{days}?extended=full,images")
    Call<List<CalendarItem>> getCalendarShows( @Path("date") String date,
                                              @Path("days") int days );

    /**
     * The type value filters what kinds of results the search returns, and page with limit select
     * one slice of them.
     */
    @GET("search")
    Call<List<SearchResult>> search( @Query("query") String phrase,
                                    @Query("type") String type,
                                    @Query("page") int page,
                                    @Query("limit") int limit );

    @GET("shows/popular?extended=full,images")
    Call<List<Show>> getPopularShows( @Query("limit") int limit );

    /**
     * Same path as getShowFull but without the extended flags, so the response omits the extra
     * detail and images.
     */
    @GET("shows/{id}")
    Call<Show> getShow( @Path("id") long traktId );

    @GET("shows/{id}/seasons?extended=episodes,full,images")
    Call<List<Season>> getSeasonsWithEpisodes( @Path("id") long traktId );

    /**
     * Differs from getSeasonsWithEpisodes only by leaving out images from the extended flags.
     */
    @GET("shows/{id}/seasons?extended=episodes,full")
    Call<List<Season>> getSeasons( @Path("id") long traktId );
}
