/*
 * Wraps the Trakt show endpoints behind one ShowsApi client that sends the Trakt headers without a
 * token. Calendar lookups try DaysCache first and store every successful answer. Season lookups
 * pass through storingEpisodeCount, which writes the show's episode total to AppPreferences before
 * the caller sees the response. updateWatchlistEpisodes ties these together: it reads followed
 * shows from SeriesDao, loads each show's seasons and, in addNewEpisodes, compares their episodes
 * with WatchlistRepository and HistoryDao to queue only the later ones.
 */
package com.jalravo.seriestoday.data.backend.api;

import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.ResponseCallback;
import com.jalravo.seriestoday.data.backend.api2.ShowsApi;
import com.jalravo.seriestoday.data.backend.database.HistoryDao;
import com.jalravo.seriestoday.data.backend.database.SeriesDao;
import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.data.backend.models.trakt.CalendarItem;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.SearchResult;
import com.jalravo.seriestoday.data.backend.models.trakt.Season;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.data.cache.DaysCache;
import com.jalravo.seriestoday.image.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Public Trakt show data: calendar, trending, popular, search, details, seasons and related shows.
 */
public class TraktShowRepository {

    /**
     * Size passed for the trending, popular and search lists.
     */
    private static final int LIST_LIMIT = 20;
    /**
     * Size passed for the related-shows request.
     */
    private static final int RELATED_LIMIT = 10;

    /**
     * Built once per repository; every request from this instance goes through it.
     */
    private final ShowsApi api;

    private TraktShowRepository() {
        // traktHeaders(false) adds the API version and client id but no Authorization header, so
        // only public endpoints answer through this client.
        api = App.createRetrofit(R.string.trakt_api_url, TraktSyncService.traktHeaders(false), null)
                .create(ShowsApi.class);
    }

    /**
     * Each call builds a new repository, which asks App.createRetrofit for its own ShowsApi.
     */
    public static TraktShowRepository create() {
        return new TraktShowRepository();
    }

    /**
     * Shows airing in the days from date (yyyy-MM-dd). Unless forceRefresh is set, a day cached in
     * the last 24 hours answers at once; every fresh answer is cached under its date.
     */
    public void getCalendar(final String date, int days, boolean forceRefresh,
                            final ResponseCallback<List<CalendarItem>> callback) {
        // The cache is read by date alone, so a hit returns whatever was stored for that start
        // date even if a different days count was asked for. A hit calls back synchronously,
        // before getCalendar returns; a network answer arrives later.
        List<CalendarItem> cached = forceRefresh ? null : DaysCache.getInstance().getDay(date);
        if (cached != null) {
            callback.onSuccess(cached);
            return;
        }
        api.getCalendarShows(date, days).enqueue(new ResponseCallback<List<CalendarItem>>() {
            @Override
            public void onSuccess(List<CalendarItem> items) {
                // Stored under the start date only, whatever days count was requested, and before
                // the caller is told.
                DaysCache.getInstance().putDay(date, items);
                callback.onSuccess(items);
            }

            @Override
            public void onError(Throwable t) {
                // Failures are not cached, so the next call goes to the network again.
                callback.onError(t);
            }
        });
    }

    /**
     * Adds to the watchlist every episode of a followed show that comes after the last one the
     * user has on the watchlist or in history (all of them when there is none). Specials (season
     * 0) are left out.
     */
    public void updateWatchlistEpisodes() {
        SeriesDao dao = SeriesDao.create();
        List<Show> shows = dao.getFollowedShows();
        // Closed right after the read, before any season request starts.
        dao.close();

        for (final Show show : shows) {
            // One seasons request per followed show, without images; each show's episodes are
            // added when its own answer arrives, in no fixed order. As a side effect getSeasons
            // also stores each show's episode count.
            getSeasons(show.getIds().getTrakt(), false, new ResponseCallback<List<Season>>() {
                @Override
                public void onSuccess(List<Season> seasons) {
                    addNewEpisodes(show, seasons);
                }

                @Override
                public void onError(Throwable t) {
                    // A failure is only logged; the show is skipped until the next update.
                    Logger.warn("Watchlist update failed for show " + show.getIds().getTrakt());
                }
            });
        }
    }

    /**
     * Opens its own watchlist repository and history DAO and closes both at the end. Example:
     * seasons hold S1E1–S1E3 and S2E1, and only S1E2 is in history, so last becomes 10002 and S1E3
     * (10003) and S2E1 (20001) are added; S1E1 is not, though never seen.
     */
    private static void addNewEpisodes(Show show, List<Season> seasons) {
        WatchlistRepository watchlist = WatchlistRepository.create();
        HistoryDao history = HistoryDao.create();

        List<Episode> episodes = new ArrayList<>();
        for (Season season : seasons) {
            // Specials and seasons that came back without an episode list contribute nothing.
            if (season.getNumber() != 0 && season.getEpisodes() != null) episodes.addAll(season.getEpisodes());
        }
        // With no episode on the watchlist or in history, last stays -1 and every gathered episode
        // with a non-negative order is added.
        long last = -1;
        for (Episode episode : episodes) {
            if (watchlist.containsEpisode(episode) || history.isInHistory(episode)) {
                // Only the highest match counts; gaps before it are never filled.
                last = Math.max(last, order(episode));
            }
        }
        List<Episode> newEpisodes = new ArrayList<>();
        for (Episode episode : episodes) {
            // Strictly greater, so the latest matched episode itself is not added again.
            if (order(episode) > last) newEpisodes.add(episode);
        }
        // Called even when newEpisodes is empty.
        watchlist.addOrReplaceEpisodes(show, newEpisodes, false);

        history.close();
        watchlist.close();
    }

    private static long order(Episode episode) {
        // Orders by season, then episode: S2E5 gives 20005. Assumes episode numbers stay below
        // 10000, or they would sort into the next season.
        return episode.getSeason() * 10000 + episode.getNumber();
    }

    public void getTrendingShows(Callback<List<SearchResult>> callback) {
        api.getTrendingShows(LIST_LIMIT).enqueue(callback);
    }

    /**
     * Popular answers plain shows; each is wrapped in a SearchResult like the other lists.
     */
    public void getPopularShows(final ResponseCallback<List<SearchResult>> callback) {
        // The endpoint answers plain shows, so the list is rebuilt before the caller sees it.
        api.getPopularShows(LIST_LIMIT).enqueue(new ResponseCallback<List<Show>>() {
            @Override
            public void onSuccess(List<Show> shows) {
                List<SearchResult> results = new ArrayList<>();
                for (Show show : shows) {
                    // Wrapped with the type string "show", the same one searchShows passes, and 0
                    // as the second constructor value.
                    results.add(new SearchResult("show", 0, show));
                }
                callback.onSuccess(results);
            }

            @Override
            public void onError(Throwable t) {
                // Errors pass through unchanged and nothing is cached.
                callback.onError(t);
            }
        });
    }

    public void searchShows(String query, Callback<List<SearchResult>> callback) {
        // Passes "show" and 1 together with LIST_LIMIT, the same size the trending and popular
        // lists use.
        api.search(query, "show", 1, LIST_LIMIT).enqueue(callback);
    }

    public void getShowDetails(long traktId, Callback<Show> callback) {
        api.getShowFull(traktId).enqueue(callback);
    }

    /**
     * Seasons with their episodes; withImages also asks for the images.
     */
    public void getSeasons(long traktId, boolean withImages, Callback<List<Season>> callback) {
        (withImages ? api.getSeasonsWithEpisodes(traktId) : api.getSeasons(traktId))
                .enqueue(storingEpisodeCount(traktId, callback));
    }

    /**
     * Hands the seasons on after storing the show's episode count (specials left out), which the
     * history shows as progress.
     */
    static Callback<List<Season>> storingEpisodeCount(final long traktId, final Callback<List<Season>> callback) {
        // Wraps the caller's callback so the count is written first, while the caller still
        // receives the original call and response in every case.
        return new Callback<List<Season>>() {
            @Override
            public void onResponse(Call<List<Season>> call, Response<List<Season>> response) {
                // Unsuccessful or empty responses store nothing but still reach the caller below.
                if (response.isSuccessful() && response.body() != null) {
                    long count = 0;
                    for (Season season : response.body()) {
                        // Specials and seasons without a count are skipped: seasons 0 (5), 1 (10)
                        // and 2 (8) store 18.
                        if (season.getNumber() != 0 && season.getEpisodeCount() != null) count += season.getEpisodeCount();
                    }
                    // Overwrites any earlier count for the show, with 0 when only specials came
                    // back.
                    AppPreferences.setEpisodeCount(traktId, count);
                }
                // Runs after the store, so the caller can already read the new count inside its
                // callback.
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<List<Season>> call, Throwable t) {
                // A network failure stores nothing.
                callback.onFailure(call, t);
            }
        };
    }

    public void getRelatedShows(long traktId, Callback<List<Show>> callback) {
        // Passes RELATED_LIMIT as the size.
        api.getRelatedShows(traktId, RELATED_LIMIT).enqueue(callback);
    }
}
