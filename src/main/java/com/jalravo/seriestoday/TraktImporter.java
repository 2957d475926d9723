/*
 * Imports a user's Trakt.tv watchlist, watched history and ratings into the local watchlist,
 * history and followed stores, as one chain of asynchronous steps started by start(). The steps
 * run in this order: watchlist shows and their seasons and episodes, watchlist seasons, single
 * watchlist episodes, watched shows matched against full season lists, then saving, pruning,
 * ratings and a confirm dialog that can start a pass which follows every imported show. Each step
 * calls the next from its callbacks, and the shared maps and id lists below carry results from one
 * step to a later one. Per-item queues are drained one request at a time, and a failed item is
 * skipped, while a failed list request ends the run with onError. release() cancels pending
 * delayed posts and nulls the dialogs, and the null checks at the head of most steps then stop the
 * chain without calling the callback.
 */
package com.jalravo.seriestoday;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.Pair;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.ResponseCallback;
import com.jalravo.seriestoday.data.backend.api.TraktShowRepository;
import com.jalravo.seriestoday.data.backend.api.TraktSyncService;
import com.jalravo.seriestoday.data.backend.database.HistoryDao;
import com.jalravo.seriestoday.data.backend.database.SeriesDao;
import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.data.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.data.backend.models.realm.HistoryItem;
import com.jalravo.seriestoday.data.backend.models.realm.SeriesRealm;
import com.jalravo.seriestoday.data.backend.models.realm.WatchlistItem;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Rating;
import com.jalravo.seriestoday.data.backend.models.trakt.Season;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.data.backend.models.trakt.SyncWatchlistGetItem;
import com.jalravo.seriestoday.image.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * All run state lives in the fields below and is reset by loadExistingIds at each start, so one
 * instance can be started again only while its dialogs still exist.
 */
public class TraktImporter {

    /**
     * Watchlist episodes to save, keyed by show; filled by addEpisode from the season downloads
     * and from the single-episode list, and written by saveFollowedShows.
     */
    private final Map<Show, List<Episode>> showEpisodes = new HashMap<>();
    /**
     * Watched episodes missing from local history, keyed by show; filled by
     * processWatchlistSeasons, then written and cleared by saveHistoryEpisodes.
     */
    private final Map<Show, List<Episode>> pendingEpisodes = new HashMap<>();
    /**
     * Episode ids already on the local watchlist when start ran; addEpisode skips them.
     */
    private final List<Long> watchlistEpisodeIds = new ArrayList<>();
    /**
     * Episode ids already in local history when start ran; processWatchlistSeasons skips them, and
     * the list is not refreshed during the run.
     */
    private final List<Long> historyEpisodeIds = new ArrayList<>();

    private Context context;
    /**
     * Every 250 ms delayed request is posted on this main-looper handler, so release can cancel
     * all pending ones with one call.
     */
    private Handler handler;
    private MaterialDialog progressDialog;
    private MaterialDialog followedDialog;
    private MaterialDialog confirmDialog;

    private TraktShowRepository showsApi;
    private TraktSyncService traktApi;

    private final WatchlistRepository watchlistStore;
    private final HistoryDao historyStore;
    private final SeriesDao showStore;

    /**
     * Set by start; the run reports its end here: onError when a list request fails, and
     * onComplete when the user declines following or after the follow pass.
     */
    private ImportCallback callback;

    public interface ImportCallback {
        void onComplete();
        void onError();
    }

    public TraktImporter(Context context, WatchlistRepository watchlistStore,
                         HistoryDao historyStore, SeriesDao showStore) {

        this.context = context;
        this.showStore = showStore;
        this.historyStore = historyStore;
        this.watchlistStore = watchlistStore;
        // showsApi serves show details and the season lists used to match history, while traktApi
        // serves the watchlist, history, ratings and the season and episode downloads.
        this.showsApi = TraktShowRepository.create();
        this.traktApi = TraktSyncService.createAuthenticated();
        this.handler = new Handler(Looper.getMainLooper());
        initDialogs();
    }

    // Collects an episode for the show unless it is already collected or already on the watchlist.
    private void addEpisode(Episode e, Show s) {
        // Duplicates are found by this Trakt id, not by season and number, so the same episode
        // coming from a season download and from the single-episode list is kept once.
        long eId = e.getIds().getTrakt();
        if (showEpisodes.containsKey(s)) {
            // For a known show the local-watchlist check comes first, then a linear scan of the
            // collected list, so each id is stored at most once per show.
            if (watchlistEpisodeIds.contains(eId)) return;
            List<Episode> episodes = showEpisodes.get(s);
            for (Episode se : episodes) {
                if (eId == se.getIds().getTrakt()) return;
            }
            episodes.add(new Episode(e.getSeason(), e.getNumber(), e.getTitle(), e.getOverview(),
                    e.getFirstAired(), e.getIds(), false, null));
        } else {
            // The show is registered with a copy before the watchlist check, so a show whose
            // episodes are all on the local watchlist still gets an entry with an empty list. The
            // list is read back with s, so the copy and s must be equal map keys.
            showEpisodes.put(new Show(s.getTitle(), s.getYear(), s.getIds(), s.getOverview(),
                    s.getNetwork(), s.getStatus(), s.getHomepage(), s.getTrailer(), s.getRating(),
                    s.getVotes(), s.getGenres(), s.getImages(), null), new ArrayList<Episode>());
            List<Episode> episodes = showEpisodes.get(s);
            if (watchlistEpisodeIds.contains(eId)) return;
            episodes.add(new Episode(e.getSeason(), e.getNumber(), e.getTitle(), e.getOverview(),
                    e.getFirstAired(), e.getIds(), false, null));
        }
    }

    private void followShow(Show s) {
        // Both follow passes use this helper to turn the downloaded show into a store object and
        // mark it followed through showStore.
        SeriesRealm show = s.createRealmObject();
        show.setFollowed(true, showStore);
    }

    /**
     * Consumes the watched-show queue one show per request. The end steps run in this order
     * because saveHistoryEpisodes prunes the watchlist against history after both saves, so
     * watchlist episodes written in this run that were also watched are removed before ratings are
     * fetched.
     */
    private void processWatchlistSeasons(final Queue<SyncWatchlistGetItem> items) {
        // After release the dialog is null, and returning here ends the chain without calling the
        // callback.
        if (progressDialog == null) return;
        if (items.isEmpty()) {
            saveFollowedShows();
            saveHistoryEpisodes();
            downloadRatings();
            return;
        }
        final SyncWatchlistGetItem item = items.poll();
        // Holds the new episodes for this one show; it is copied into the map before clear(), so
        // clearing cannot empty the stored list.
        final List<Episode> newEpisodes = new ArrayList<>();
        progressDialog.setContent("Processing '" + item.show.getTitle() + "'");

        // Requests are spaced out by a short delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showsApi.getSeasons(item.show.getIds().getTrakt(), false,
                        new ResponseCallback<List<Season>>() {
                    @Override
                    public void onError(Throwable error) {
                        // A failed season list drops only this show's history and moves on to the
                        // next show.
                        processWatchlistSeasons(items);
                    }
                    @Override
                    public void onSuccess(List<Season> seasons) {
                        // The watched item gives only season and episode numbers, so each pair is
                        // matched against the fetched seasons to get the full episode. For
                        // example, watched season 2 episode 3 is matched to fetched season 2,
                        // episode 3, and its Trakt id and title are used.
                        for (Season itemSeason : item.seasons) {
                            for (Season season : seasons) {
                                if (itemSeason.getNumber().longValue() == season.getNumber().longValue()) {
                                    for (Episode itemEpisode : itemSeason.getEpisodes()) {
                                        for (Episode episode : season.getEpisodes()) {
                                            if (episode.getNumber().longValue() != itemEpisode.getNumber().longValue())
                                                continue;
                                            // The id comes from the fetched episode, so episodes
                                            // already in local history are recognized by Trakt id
                                            // and are not added again.
                                            if (!historyEpisodeIds.contains(episode.getIds().getTrakt())) {
                                                Episode ep = new Episode(episode.getSeason(), episode.getNumber(),
                                                        episode.getTitle(), episode.getOverview(),
                                                        episode.getFirstAired(), episode.getIds(),
                                                        false, null);
                                                newEpisodes.add(ep);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Only shows with at least one new episode get an entry; put replaces any
                        // list already stored under an equal show key.
                        if (!newEpisodes.isEmpty()) {
                            pendingEpisodes.put(item.show, new ArrayList<>(newEpisodes));
                        }
                        newEpisodes.clear();
                        processWatchlistSeasons(items);
                    }
                });
            }
        }, 250);
    }

    /**
     * Drains the (show, season) queue with one delayed request per pair and runs onDone once the
     * queue is empty, so the same routine serves both the watchlist-show seasons and the watchlist
     * seasons with different continuations.
     */
    private void downloadEpisodes(final Queue<Pair<Show, Season>> pairs, final Runnable onDone) {
        if (progressDialog == null) return;
        final Pair<Show, Season> pair = pairs.poll();
        if (pair == null) {
            onDone.run();
            return;
        }

        final Show show = pair.first;
        final Season season = pair.second;
        // A pair missing its show or season is skipped without a request.
        if (show == null || season == null) {
            downloadEpisodes(pairs, onDone);
            return;
        }

        progressDialog.setContent("Downloading episodes for '" + show.getTitle() + "'...");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                traktApi.getSeasonEpisodes(show, season, new ResponseCallback<List<Episode>>() {
                    @Override
                    public void onError(Throwable error) {
                        // A failed season download skips only that pair.
                        downloadEpisodes(pairs, onDone);
                    }
                    @Override
                    public void onSuccess(List<Episode> episodes) {
                        for (Episode episode : episodes) {
                            // Season 0 episodes are dropped, matching the season 0 filters in the
                            // other download steps.
                            if (episode.getSeason() != 0) addEpisode(episode, show);
                        }
                        downloadEpisodes(pairs, onDone);
                    }
                });
            }
        }, 250);
    }

    /**
     * Works in two phases: first it drains the shows and queues every non-zero season as a pair,
     * and when the show queue is empty it hands all pairs to downloadEpisodes. For example, two
     * shows with seasons 0, 1, 2 and 1 give three pairs and three episode requests, each delayed
     * 250 ms.
     */
    private void downloadSeasons(final Queue<Show> shows, final Queue<Pair<Show, Season>> pairs) {
        if (progressDialog == null) return;
        final Show show = shows.poll();
        if (show == null) {
            downloadEpisodes(pairs, new Runnable() {
                @Override
                public void run() {
                    downloadWatchlistSeasons();
                }
            });
            return;
        }
        progressDialog.setContent("Downloading seasons for '" + show.getTitle() + "'...");

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                traktApi.getShowSeasons(show, new ResponseCallback<List<Season>>() {
                    @Override
                    public void onError(Throwable error) {
                        // A failed season list skips that show, so none of its episodes are
                        // collected.
                        downloadSeasons(shows, pairs);
                    }
                    @Override
                    public void onSuccess(List<Season> seasons) {
                        for (Season season : seasons) {
                            if (season.getNumber() != 0) pairs.add(new Pair<>(show, season));
                        }
                        downloadSeasons(shows, pairs);
                    }
                });
            }
        }, 250);
    }

    /**
     * Clears all four collections and snapshots the local watchlist and history ids, so state from
     * an earlier run does not leak into this one.
     */
    private void loadExistingIds() {
        showEpisodes.clear();
        watchlistEpisodeIds.clear();
        List<WatchlistItem> watchlistItems = watchlistStore.getAllItems();
        for (WatchlistItem item : watchlistItems) {
            for (EpisodeRealm episode : item.getEpisodes()) {
                watchlistEpisodeIds.add(episode.getId());
            }
        }
        pendingEpisodes.clear();
        historyEpisodeIds.clear();
        List<HistoryItem> historyItems = historyStore.getHistoryItems();
        for (HistoryItem item : historyItems) {
            for (EpisodeRealm episode : item.getEpisodes()) {
                historyEpisodeIds.add(episode.getId());
            }
        }
    }

    /**
     * First half of the follow pass: each local watchlist item whose series is not followed has
     * its details fetched and is followed, and a failed fetch skips it. When the queue is empty,
     * the pass continues with a fresh read of history, which includes the episodes saved in this
     * run.
     */
    private void addWatchlistShows(final Queue<WatchlistItem> items) {
        WatchlistItem item = items.poll();
        if (item == null) {
            Logger.info("Finished Adding episodes from Watchlist");
            final Queue<HistoryItem> queue = new LinkedList<>();
            queue.addAll(historyStore.getHistoryItems());
            addHistoryShows(queue);
            return;
        }

        final SeriesRealm show = new SeriesRealm();
        show.setId(item.getSeriesId());
        // The followed check needs only the id, so a bare store object carrying the series id is
        // enough.
        if (!showStore.isFollowed(show)) {
            Logger.warn("Fetching " + item.getSeriesId());
            showsApi.getShowDetails(item.getSeriesId(), new ResponseCallback<Show>() {
                @Override
                public void onSuccess(Show show) {
                    followShow(show);
                    addWatchlistShows(items);
                }
                @Override
                public void onError(Throwable error) {
                    addWatchlistShows(items);
                    Logger.warn("Error");
                }
            });
        } else {
            addWatchlistShows(items);
        }
    }

    /**
     * None of the dialogs can be cancelled, so the user cannot dismiss them while the chain is
     * still running.
     */
    private void initDialogs() {
        progressDialog = new MaterialDialog.Builder(context)
                .title("Trakt.tv Import")
                .content("Please wait...")
                .progress(true, 0)
                .cancelable(false)
                .build();

        followedDialog = new MaterialDialog.Builder(context)
                .title("Trakt.tv Import")
                .content("Adding to Followed...")
                .progress(true, 0)
                .cancelable(false)
                .build();

        confirmDialog = new MaterialDialog.Builder(context)
                .title("Trakt.tv Import")
                .content("Would you like to add downloaded shows to your Followed list?")
                .positiveText("Yes")
                .negativeText("No, thanks")
                .negativeColorRes(R.color.textGray)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The follow pass reads the local watchlist now, after the import has
                        // saved to it, so shows imported in this run are included.
                        followedDialog.show();
                        final Queue<WatchlistItem> queue = new LinkedList<>();
                        queue.addAll(watchlistStore.getAllItems());
                        addWatchlistShows(queue);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Declining ends the run here; nothing is followed.
                        callback.onComplete();
                    }
                })
                .build();
    }

    /**
     * Second half of the follow pass, same rules as addWatchlistShows. An empty queue ends the
     * whole run by hiding the dialog and calling onComplete.
     */
    private void addHistoryShows(final Queue<HistoryItem> items) {
        // The null check after release stops this pass without calling the callback.
        if (followedDialog == null) return;
        HistoryItem item = items.poll();
        if (item == null) {
            Logger.info("Finished Adding episodes from History");
            followedDialog.hide();
            callback.onComplete();
            return;
        }
        final SeriesRealm show = new SeriesRealm();
        show.setId(item.getSeriesId());
        if (!showStore.isFollowed(show)) {
            showsApi.getShowDetails(item.getSeriesId(), new ResponseCallback<Show>() {
                @Override
                public void onSuccess(Show show) {
                    followShow(show);
                    addHistoryShows(items);
                }
                @Override
                public void onError(Throwable error) {
                    addHistoryShows(items);
                    Logger.warn("Error");
                }
            });
            Logger.warn("Fetching " + item.getSeriesId());
        } else {
            addHistoryShows(items);
        }
    }

    private void downloadHistory() {
        if (progressDialog == null) return;
        progressDialog.setContent("Downloading history...");
        traktApi.getWatchedShows(new Callback<List<SyncWatchlistGetItem>>() {
            @Override
            public void onResponse(Call<List<SyncWatchlistGetItem>> call, Response<List<SyncWatchlistGetItem>> response) {
                if (progressDialog == null) return;
                // When response.isSuccessful() is false the whole import stops with onError;
                // nothing has been written to the stores yet.
                if (!response.isSuccessful()) {
                    progressDialog.hide();
                    callback.onError();
                    return;
                }
                // The watched shows become a queue, so processWatchlistSeasons can issue one
                // season-list request per show.
                Queue<SyncWatchlistGetItem> queue = new LinkedList<>(response.body());
                processWatchlistSeasons(queue);
            }
            @Override
            public void onFailure(Call<List<SyncWatchlistGetItem>> call, Throwable throwable) {
                if (progressDialog == null) return;
                progressDialog.hide();
                callback.onError();
            }
        });
    }

    /**
     * First list step, issued by start. Only items typed "show" are kept, and when there are none
     * the per-show season phase is skipped and the chain goes straight to watchlist seasons.
     */
    private void downloadWatchlistShows() {
        progressDialog.setContent("Downloading watchlist shows...");
        traktApi.getWatchlistShows(new ResponseCallback<List<SyncWatchlistGetItem>>() {
            @Override
            public void onError(Throwable error) {
                if (progressDialog == null) return;
                progressDialog.hide();
                callback.onError();
            }
            @Override
            public void onSuccess(List<SyncWatchlistGetItem> items) {
                Queue<Show> queue = new LinkedList<>();
                for (SyncWatchlistGetItem item : items) {
                    if ("show".equals(item.type)) {
                        queue.add(item.show);
                    }
                }
                if (queue.isEmpty()) {
                    downloadWatchlistSeasons();
                } else {
                    downloadSeasons(queue, new LinkedList<Pair<Show, Season>>());
                }
            }
        });
    }

    /**
     * Season-typed watchlist items with a non-zero number become pairs for downloadEpisodes, whose
     * continuation is downloadRestEpisodes; an empty queue goes straight there.
     */
    private void downloadWatchlistSeasons() {
        if (progressDialog == null) return;
        progressDialog.setContent("Downloading watchlist seasons...");
        traktApi.getWatchlistSeasons(new ResponseCallback<List<SyncWatchlistGetItem>>() {
            @Override
            public void onError(Throwable error) {
                if (progressDialog == null) return;
                progressDialog.hide();
                callback.onError();
            }
            @Override
            public void onSuccess(List<SyncWatchlistGetItem> items) {
                Queue<Pair<Show, Season>> queue = new LinkedList<>();
                for (SyncWatchlistGetItem item : items) {
                    if ("season".equals(item.type) && item.season.getNumber() != 0) {
                        queue.add(new Pair<>(item.show, item.season));
                    }
                }
                if (queue.isEmpty()) {
                    downloadRestEpisodes();
                } else {
                    downloadEpisodes(queue, new Runnable() {
                        @Override
                        public void run() {
                            downloadRestEpisodes();
                        }
                    });
                }
            }
        });
    }

    /**
     * Individually listed watchlist episodes carry their show and episode, so they go through
     * addEpisode with no further request; season 0 is dropped as elsewhere. A failed response ends
     * the run with onError, and success moves on to history.
     */
    private void downloadRestEpisodes() {
        if (progressDialog == null) return;
        progressDialog.setContent("Downloading rest of episodes...");
        traktApi.getWatchlistEpisodes(new Callback<List<SyncWatchlistGetItem>>() {
            @Override
            public void onResponse(Call<List<SyncWatchlistGetItem>> call, Response<List<SyncWatchlistGetItem>> response) {
                if (progressDialog == null) return;
                if (!response.isSuccessful()) {
                    progressDialog.hide();
                    callback.onError();
                    return;
                }
                List<SyncWatchlistGetItem> items = response.body();
                for (SyncWatchlistGetItem item : items) {
                    if ("episode".equals(item.type) && item.episode.getSeason() != 0) {
                        addEpisode(item.episode, item.show);
                    }
                }
                downloadHistory();
            }
            @Override
            public void onFailure(Call<List<SyncWatchlistGetItem>> call, Throwable throwable) {
                if (progressDialog == null) return;
                progressDialog.hide();
                callback.onError();
            }
        });
    }

    /**
     * Last network step of the import, called only after both saves. Only a successful response
     * hides the progress dialog and opens the confirm dialog; otherwise the run ends with onError.
     */
    private void downloadRatings() {
        if (progressDialog == null) return;
        progressDialog.setContent("Downloading ratings...");
        traktApi.getRatings(new Callback<List<Rating>>() {
            @Override
            public void onResponse(Call<List<Rating>> call, Response<List<Rating>> response) {
                if (progressDialog == null) return;
                if (!response.isSuccessful()) {
                    progressDialog.hide();
                    callback.onError();
                    return;
                }
                List<Rating> ratings = response.body();
                for (Rating i : ratings) {
                    // Each rating is stored under the Trakt id of its show.
                    AppPreferences.setRating(i.show.getIds().getTrakt(), i.value);
                }
                progressDialog.hide();
                showConfirmDialog();
            }
            @Override
            public void onFailure(Call<List<Rating>> call, Throwable throwable) {
                if (progressDialog == null) return;
                progressDialog.hide();
                callback.onError();
            }
        });
    }

    /**
     * Writes every collected show with its episode list, including shows whose list stayed empty
     * in addEpisode.
     */
    private void saveFollowedShows() {
        for (Show show : showEpisodes.keySet()) {
            List<Episode> episodes = showEpisodes.get(show);
            watchlistStore.addOrReplaceEpisodes(show, episodes, false);
        }
    }

    private void saveHistoryEpisodes() {
        for (Show show : pendingEpisodes.keySet()) {
            List<Episode> episodes = pendingEpisodes.get(show);
            // The show is passed as a copy with its last constructor field set to null, matching
            // the copies addEpisode stores.
            historyStore.addEpisodes(new Show(show.getTitle(), show.getYear(), show.getIds(), show.getOverview(),
                    show.getNetwork(), show.getStatus(), show.getHomepage(), show.getTrailer(), show.getRating(),
                    show.getVotes(), show.getGenres(), show.getImages(), null), episodes, false);
        }
        // Emptied once written, so the same episodes are not passed to the history store twice.
        pendingEpisodes.clear();
        syncWatchlistWithHistory();
    }

    // Drops episodes that are already in the history from the watchlist.
    private void syncWatchlistWithHistory() {
        // History is read again instead of reusing historyEpisodeIds, so episodes added a moment
        // ago are included. For example, a watchlist episode watched on Trakt and imported into
        // history in this run is removed from the watchlist.
        List<HistoryItem> historyItems = historyStore.getHistoryItems();
        List<Long> historyIds = new ArrayList<>();
        for (HistoryItem item : historyItems) {
            for (EpisodeRealm episode : item.getEpisodes()) {
                historyIds.add(episode.getId());
            }
        }
        watchlistStore.removeEpisodesByIds(historyIds);
    }

    private void showConfirmDialog() {
        confirmDialog.show();
    }

    /**
     * Removes every pending delayed request, then nulls the dialogs, so any request still in
     * flight ends at a null check without calling the callback. Call it once; the dialogs are null
     * afterwards.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        context = null;
        followedDialog.dismiss();
        followedDialog = null;
        progressDialog.dismiss();
        progressDialog = null;
        confirmDialog.dismiss();
        confirmDialog = null;
    }

    /**
     * Needs the dialogs built by the constructor, so it cannot run after release.
     */
    public void start(final ImportCallback callback) {
        this.callback = callback;
        // State is reset before the first request is issued.
        loadExistingIds();
        downloadWatchlistShows();
        // The progress dialog opens after the first request has been issued; that step only sets
        // the dialog's text.
        progressDialog.show();
    }
}
