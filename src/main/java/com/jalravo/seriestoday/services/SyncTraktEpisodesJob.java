/*
 * A Firebase JobDispatcher job that uploads local episodes that are missing on Trakt.tv to the
 * user's Trakt watchlist and history. onStartJob downloads the user's Trakt watched shows into a
 * map from Trakt show id to (season, episode) pairs and collects the local watchlist episodes that
 * are absent from it. It then calls syncWatchlist, which uploads them. After an empty or
 * successful watchlist upload, syncHistory checks local history items against the same map,
 * downloading the map itself when the watchlist phase was skipped, and uploadHistory posts
 * whatever is missing. The chain is asynchronous, so onStartJob returns true whenever work is
 * still pending, and the chain later reports the result through jobFinished; only handleError asks
 * for a retry.
 */
package com.jalravo.seriestoday.services;

import android.util.Log;
import android.util.LongSparseArray;
import android.util.Pair;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.ResponseCallback;
import com.jalravo.seriestoday.data.backend.api.TraktSyncService;
import com.jalravo.seriestoday.data.backend.database.HistoryDao;
import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.data.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.data.backend.models.realm.HistoryItem;
import com.jalravo.seriestoday.data.backend.models.realm.WatchlistItem;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Season;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.data.backend.models.trakt.SyncWatchlistGetItem;
import com.jalravo.seriestoday.data.backend.models.trakt.SyncWatchlistPost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class SyncTraktEpisodesJob extends JobService {

    /**
     * Schedules the Trakt.tv sync job if the user is logged in and watchlist or history auto sync is enabled.
     */
    public static void scheduleJob(FirebaseJobDispatcher dispatcher) {

        // Login is checked before the sync flags, so a logged-out user never gets a job, whatever
        // the settings are.
        if (!AppPreferences.getBoolean(AppPreferences.PreferenceKey.USER_LOGGED_IN)) {
            Log.i(SyncTraktEpisodesJob.class.getSimpleName(), "Job NOT scheduled. User is logged out.");
            return;
        }

        // One enabled flag is enough to schedule the job. When the job runs, onStartJob rechecks
        // the watchlist flag and syncHistory rechecks the history flag.
        if (!AppPreferences.getBoolean(AppPreferences.PreferenceKey.TRAKT_WATCHLIST_SYNC_ENABLED) &&
                !AppPreferences.getBoolean(AppPreferences.PreferenceKey.TRAKT_HISTORY_SYNC_ENABLED)) {
            Log.i(SyncTraktEpisodesJob.class.getSimpleName(), "Job NOT scheduled. Watchlist and history auto sync both are disabled.");
            return;
        }

        // The fixed tag together with setReplaceCurrent(true) makes a repeated call replace the
        // pending job instead of adding a second one. The job runs once, 30 to 45 seconds from
        // now, only when a network is available. A jobFinished(job, true) call backs off
        // exponentially before the retry.
        dispatcher.mustSchedule(dispatcher.newJobBuilder()
                .setService(SyncTraktEpisodesJob.class)
                .setTag("SyncTraktEpisodesJob")
                .setTrigger(Trigger.executionWindow(30, 45))
                .setReplaceCurrent(true)
                .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                .setConstraints(Constraint.ON_ANY_NETWORK)
                .build());
        Log.i(SyncTraktEpisodesJob.class.getSimpleName(), "Job scheduled.");
    }

    /**
     * A null traktWatchedEpisodes means the Trakt history was not fetched in this run, so it is
     * downloaded here. Otherwise the snapshot from the watchlist phase is reused.
     */
    private void syncHistory(JobParameters job,
                             LongSparseArray<List<Pair<Long, Long>>> traktWatchedEpisodes) {

        // Login is rechecked here because this phase can start after the watchlist network calls,
        // and the user may have logged out while those were running.
        if (!AppPreferences.getBoolean(AppPreferences.PreferenceKey.USER_LOGGED_IN)) {
            jobFinished(job, false);
            Log.i(SyncTraktEpisodesJob.class.getSimpleName(), "Job scheduled but cancelled. User is logged out.");
            return;
        }

        // With history sync disabled, the job finishes successfully here; any watchlist upload has
        // already completed by this point.
        if (!AppPreferences.getBoolean(AppPreferences.PreferenceKey.TRAKT_HISTORY_SYNC_ENABLED)) {
            jobFinished(job, false);
            return;
        }

        Log.i(SyncTraktEpisodesJob.class.getSimpleName(), "Syncing history episodes...");

        HistoryDao historyDao = HistoryDao.create();

        // Maps each local series id to its history episodes, converted to Trakt Episode models. If
        // two history items share a series id, only the last item's list is kept, because put
        // overwrites.
        final Map<Long, List<Episode>> localEpisodes = new HashMap<>();
        final List<Episode> episodesToUpload = new ArrayList<>();

        List<HistoryItem> items = historyDao.getHistoryItems();
        for (HistoryItem item : items) {
            List<Episode> episodes = new ArrayList<>();
            for (EpisodeRealm episodeRealm : item.getEpisodes()) {
                Episode episode = new Episode(episodeRealm);
                episodes.add(episode);
            }
            localEpisodes.put(item.getSeriesId(), episodes);
        }

        if (traktWatchedEpisodes != null) {
            // Reuses the map that onStartJob built, so no second download happens.
            collectMissingEpisodes(localEpisodes, traktWatchedEpisodes, episodesToUpload, job, historyDao);
        } else {
            Log.i(SyncTraktEpisodesJob.class.getSimpleName(), "Downloading Trakt.tv history episodes...");
            TraktSyncService.createAuthenticated().getWatchedShows(new ResponseCallback<List<SyncWatchlistGetItem>>() {
                @Override
                public void onSuccess(List<SyncWatchlistGetItem> data) {

                    // Builds the same show-id map that onStartJob builds. localEpisodes,
                    // episodesToUpload and historyDao are captured from the enclosing call.
                    LongSparseArray<List<Pair<Long, Long>>> traktWatchedEpisodes = new LongSparseArray<>();
                    for (SyncWatchlistGetItem item : data) {
                        Show show = item.show;
                        List<Pair<Long, Long>> episodes = new ArrayList<>();
                        for (Season season : item.seasons) {
                            long seasonNumber = season.getNumber();
                            List<Episode> seasonEpisodes = season.getEpisodes();
                            for (Episode episode : seasonEpisodes) {
                                long episodeNumber = episode.getNumber();
                                episodes.add(Pair.create(seasonNumber, episodeNumber));
                            }
                        }
                        // The map is keyed by Trakt id, so a lookup by a local series id only
                        // finds a match when that id equals the Trakt id.
                        traktWatchedEpisodes.put(show.getIds().getTrakt(), episodes);
                    }

                    collectMissingEpisodes(localEpisodes, traktWatchedEpisodes, episodesToUpload, job, historyDao);
                }

                @Override
                public void onError(Throwable error) {
                    // After a failed download nothing is uploaded and the job asks for a retry.
                    // The DAO is closed here because uploadHistory will not run on this path.
                    handleError(error, job);
                    historyDao.close();
                }
            });
        }
    }

    private void uploadHistory(JobParameters job,
                               HistoryDao dao,
                               List<Episode> episodesToUpload) {
        // An empty list skips the request and finishes the job as a success. This is also the only
        // place the DAO is closed when there is nothing to send.
        if (episodesToUpload.isEmpty()) {
            jobFinished(job, false);
            dao.close();
            Log.i(SyncTraktEpisodesJob.class.getSimpleName(), "Sync history success!");
        } else {
            SyncWatchlistPost body = new SyncWatchlistPost(episodesToUpload);
            TraktSyncService.createAuthenticated().addToHistory(body, new ResponseCallback<ResponseBody>() {
                @Override
                public void onError(Throwable error) {
                    // A failed upload requests a retry, which replays the whole job, including the
                    // watchlist phase.
                    handleError(error, job);
                    dao.close();
                }

                @Override
                public void onSuccess(ResponseBody data) {
                    jobFinished(job, false);
                    dao.close();
                    Log.i(SyncTraktEpisodesJob.class.getSimpleName(), "Sync history success!");
                }
            });
        }
    }

    /**
     * Uploads the given watchlist episodes to Trakt.tv, then continues with the history sync.
     */
    private void syncWatchlist(JobParameters job,
                               WatchlistRepository dao,
                               List<Episode> episodesToUpload,
                               LongSparseArray<List<Pair<Long, Long>>> traktWatchedEpisodes) {
        // With nothing to upload, the watchlist phase counts as done and control moves straight to
        // the history phase. dao is closed first because syncHistory opens its own HistoryDao.
        if (episodesToUpload.isEmpty()) {
            Log.i(SyncTraktEpisodesJob.class.getSimpleName(), "Sync watchlist success!");
            dao.close();
            syncHistory(job, traktWatchedEpisodes);
        } else {
            Log.i(SyncTraktEpisodesJob.class.getSimpleName(), "Syncing watchlist episodes...");
            SyncWatchlistPost body = new SyncWatchlistPost(episodesToUpload);
            TraktSyncService.createAuthenticated().addToWatchlist(body, new ResponseCallback<ResponseBody>() {

                @Override
                public void onSuccess(ResponseBody data) {
                    Log.i(SyncTraktEpisodesJob.class.getSimpleName(), "Sync watchlist success!");
                    dao.close();
                    syncHistory(job, traktWatchedEpisodes);
                }

                @Override
                public void onError(Throwable error) {
                    // A failed watchlist upload requests a retry and never reaches the history
                    // phase.
                    handleError(error, job);
                    dao.close();
                }
            });
        }
    }

    private void handleError(Throwable error, JobParameters job) {
        // jobFinished(job, true) asks the dispatcher to reschedule the job using the exponential
        // strategy set in scheduleJob. The log text falls back to a fixed message when the
        // throwable has no message.
        jobFinished(job, true);
        String message = error.getMessage();
        Log.e(SyncTraktEpisodesJob.class.getSimpleName(), message != null ? message : "Trakt Sync error");
    }

    private void collectMissingEpisodes(Map<Long, List<Episode>> localEpisodes,
                                        LongSparseArray<List<Pair<Long, Long>>> traktWatchedEpisodes,
                                        List<Episode> episodesToUpload,
                                        JobParameters job,
                                        HistoryDao dao) {

        // A local history episode is queued when its (season, number) pair is missing from Trakt's
        // list for the same show id. A show that is absent on Trakt gets the empty default, so all
        // of its episodes are queued. Example: local show 42 with S1E1 and S1E2, against a Trakt
        // entry for 42 of [(1,1)], queues only S1E2.
        for (Map.Entry<Long, List<Episode>> entry : localEpisodes.entrySet()) {
            long showId = entry.getKey();
            List<Episode> realmEpisodes = entry.getValue();
            for (Episode episode : realmEpisodes) {
                List<Pair<Long, Long>> watchedEpisodes = traktWatchedEpisodes.get(showId, Collections.emptyList());
                long seasonNumber = episode.getSeason();
                long episodeNumber = episode.getNumber();
                if (!containsEpisode(seasonNumber, episodeNumber, watchedEpisodes)) {
                    episodesToUpload.add(episode);
                }
            }
        }

        uploadHistory(job, dao, episodesToUpload);
    }

    /**
     * A null list means the show is not on Trakt, so nothing counts as watched. first and second
     * are Long values that are unboxed for the comparison with long, so they compare by value.
     */
    private boolean containsEpisode(long seasonNumber, long episodeNumber, List<Pair<Long, Long>> episodes) {
        if (episodes == null) return false;
        for (Pair<Long, Long> episode : episodes) {
            if (episode.first == seasonNumber && episode.second == episodeNumber) return true;
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // Returning true asks the dispatcher to reschedule the job if it is stopped before the
        // chain reaches jobFinished.
        return true;
    }

    @Override
    public boolean onStartJob(JobParameters job) {

        if (!AppPreferences.getBoolean(AppPreferences.PreferenceKey.USER_LOGGED_IN)) {
            jobFinished(job, false);
            Log.i(SyncTraktEpisodesJob.class.getSimpleName(), "Job scheduled but cancelled. User is logged out.");
            // Returning false tells the dispatcher that no work is still running; jobFinished has
            // already been called just above.
            return false;
        }

        // With watchlist sync off, only the history phase runs, and it fetches the Trakt history
        // itself.
        if (!AppPreferences.getBoolean(AppPreferences.PreferenceKey.TRAKT_WATCHLIST_SYNC_ENABLED)) {
            syncHistory(job, null);
            // Returns true because syncHistory may still be waiting on a network callback; that
            // chain ends with jobFinished.
            return true;
        }

        // These locals are captured by the callback and passed on to syncWatchlist, which closes
        // the repository.
        final WatchlistRepository watchlistRepository = WatchlistRepository.create();
        final List<Episode> episodesToUpload = new ArrayList<>();
        final LongSparseArray<List<Pair<Long, Long>>> traktWatchedEpisodes = new LongSparseArray<>();

        Log.i(SyncTraktEpisodesJob.class.getSimpleName(), "Downloading Trakt.tv history episodes...");
        TraktSyncService.createAuthenticated().getWatchedShows(new ResponseCallback<List<SyncWatchlistGetItem>>() {
            @Override
            public void onSuccess(List<SyncWatchlistGetItem> data) {

                // Flattens each Trakt show's seasons into (season number, episode number) pairs.
                // Example: season 1 with episodes 1 and 2 gives [(1,1),(1,2)].
                for (SyncWatchlistGetItem item : data) {
                    Show show = item.show;
                    List<Pair<Long, Long>> episodes = new ArrayList<>();
                    for (Season season : item.seasons) {
                        long seasonNumber = season.getNumber();
                        List<Episode> seasonEpisodes = season.getEpisodes();
                        for (Episode episode : seasonEpisodes) {
                            long episodeNumber = episode.getNumber();
                            episodes.add(Pair.create(seasonNumber, episodeNumber));
                        }
                    }
                    traktWatchedEpisodes.put(show.getIds().getTrakt(), episodes);
                }

                // Local watchlist episodes not present in the Trakt history for their series are
                // collected for upload. get() without a default returns null for unknown series,
                // and containsEpisode treats null as not found.
                List<WatchlistItem> realmItems = watchlistRepository.getAllItems();
                for (WatchlistItem realmItem : realmItems) {
                    for (EpisodeRealm realmEpisode : realmItem.getEpisodes()) {
                        if (!containsEpisode(realmEpisode.getSeason_number(),
                                realmEpisode.getEpisode_number(),
                                traktWatchedEpisodes.get(realmItem.getSeriesId()))) {
                            episodesToUpload.add(new Episode(realmEpisode));
                        }
                    }
                }

                // The map is passed on so that syncHistory can reuse it instead of downloading it
                // again.
                syncWatchlist(job, watchlistRepository, episodesToUpload, traktWatchedEpisodes);
            }

            @Override
            public void onError(Throwable error) {
                handleError(error, job);
                // The repository is closed here because syncWatchlist, which would otherwise close
                // it, does not run on this path.
                watchlistRepository.close();
            }
        });

        // Returning true keeps the job open until one of the callbacks reaches jobFinished.
        return true;
    }
}
