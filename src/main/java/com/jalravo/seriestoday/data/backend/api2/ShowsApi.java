package com.jalravo.seriestoday.data.backend.api2;

import com.jalravo.seriestoday.data.backend.models.trakt.CalendarItem;
import com.jalravo.seriestoday.data.backend.models.trakt.SearchResult;
import com.jalravo.seriestoday.data.backend.models.trakt.Season;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;

import e.b.f;
import e.b.s;
import e.b.t;
import e.b_2;

import java.util.List;

@SuppressWarnings( "WeakerAccess" )
public interface ShowsApi {

    /**
     * The extended=full,images option requests full details and images in the response.
     */
    @f(a = "shows/trending?extended=full,images")
    b_2<List<SearchResult>> getTrendingShows( @t(a = "limit") int limit );

    /**
     * Full details with images, unlike getShow, which asks for the basic record.
     */
    @f(a = "shows/{id}?extended=full,images")
    b_2<Show> getShowFull( @s(a = "id") long traktId );

    @f(a = "shows/{id}/related?extended=images")
    b_2<List<Show>> getRelatedShows( @s(a = "id") long id, @t(a = "limit") int limit );

    /**
     * The date and the number of days fill the path segments of the calendar range.
     */
    @f(a = "calendars/all/shows/{date}/{days}?extended=full,images")
    b_2<List<CalendarItem>> getCalendarShows( @s(a = "date") String date,
                                              @s(a = "days") int days );

    /**
     * Search results are paged, and both page and limit are sent with each request.
     */
    @f(a = "search")
    b_2<List<SearchResult>> search( @t(a = "query") String phrase,
                                    @t(a = "type") String type,
                                    @t(a = "page") int page,
                                    @t(a = "limit") int limit );

    @f(a = "shows/popular?extended=full,images")
    b_2<List<Show>> getPopularShows( @t(a = "limit") int limit );

    @f(a = "shows/{id}")
    b_2<Show> getShow( @s(a = "id") long traktId );

    /**
     * Same as getSeasons but also requests images.
     */
    @f(a = "shows/{id}/seasons?extended=episodes,full,images")
    b_2<List<Season>> getSeasonsWithEpisodes( @s(a = "id") long traktId );

    @f(a = "shows/{id}/seasons?extended=episodes,full")
    b_2<List<Season>> getSeasons( @s(a = "id") long traktId );
}
