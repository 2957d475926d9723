/*
 * An IntentService that refreshes watchlist episodes whose stored data looks incomplete, at most
 * once per REFRESH_INTERVAL. onHandleIntent checks the last-refresh timestamp, reads all watchlist
 * items and queues, for each show, the episodes that need new data. refreshNextShow then fetches
 * seasons for one show at a time, collects the matching fresh episodes into updatedEpisodes, and
 * moves on to the next show from either callback. When the queue is empty, saveEpisodes writes the
 * collected episodes in one batch and records the refresh time.
 */
package com.jalravo.seriestoday.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.util.Pair;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.ResponseCallback;
import com.jalravo.seriestoday.data.backend.api.TraktShowRepository;
import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.data.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.data.backend.models.realm.WatchlistItem;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Season;
import com.jalravo.seriestoday.image.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

public class WatchlistEpisodesRefreshService extends IntentService {

    /**
     * Six hours in milliseconds, which is 21,600,000.
     */
    public static final long REFRESH_INTERVAL = TimeUnit.HOURS.toMillis(6);

    /**
     * Holds (series id, episodes needing refresh) pairs. queueEpisodesForRefresh fills it once,
     * and refreshNextShow drains it one show per request.
     */
    private final Queue<Pair<Long, List<Episode>>> pendingShows = new LinkedList<>();
    /**
     * Collects the refreshed copies for all shows until the queue is empty.
     */
    private final List<Episode> updatedEpisodes = Collections.synchronizedList(new ArrayList<>());

    public WatchlistEpisodesRefreshService() {
        super("WatchlistEpisodesRefreshService");
    }

    private void addEpisodeToUpdate(long showId, List<Episode> episodes, Episode newEpisode) {
        for (Episode episode : episodes) {
            // Episodes are matched by Trakt episode id, using longValue() so the ids compare by
            // value. A fetched episode that is not in the stale list is ignored. Each match adds a
            // new Episode built from the fetched fields.
            if (episode.getIds().getTrakt().longValue() == newEpisode.getIds().getTrakt().longValue()) {
                Episode updated = new Episode(newEpisode.getSeason(), newEpisode.getNumber(), newEpisode.getTitle(),
                        newEpisode.getOverview(), newEpisode.getFirstAired(),
                        newEpisode.getIds(), newEpisode.isNextEpisode(), newEpisode.getImages());
                updatedEpisodes.add(updated);
                Logger.info("Episodes added to update for show " + showId);
            }
        }
    }

    private void queueEpisodesForRefresh(List<WatchlistItem> watchlistItems) {
        for (WatchlistItem item : watchlistItems) {
            List<Episode> episodes = new ArrayList<>();
            for (EpisodeRealm episodeRealm : item.getEpisodes()) {
                // Episodes with placeholder data (generic title, TBA values or no overview) need a refresh
                if (episodeRealm.getName().contains(String.valueOf(episodeRealm.getEpisode_number())) ||
                        episodeRealm.getName().contains("TBA") || episodeRealm.getAir_date().contains("TBA") ||
                        episodeRealm.getAir_date_raw().contains("TBA") || getString(R.string.empty_description).equals(episodeRealm.getOverview())) {
                    // The name test is a plain substring match, so an episode numbered 1 and
                    // titled "Part 12" is also queued, because "12" contains "1".
                    episodes.add(new Episode(episodeRealm));
                }
            }
            // Shows with no stale episodes are not queued, so they cost no request.
            if (!episodes.isEmpty()) {
                pendingShows.add(Pair.create(item.getSeriesId(), episodes));
            }
        }
    }

    // Refreshes queued shows one after another and saves the collected episodes once the queue is empty
    private void refreshNextShow(Queue<Pair<Long, List<Episode>>> pendingShows) {

        if (pendingShows.isEmpty()) {
            // When nothing was refreshed, the timestamp is left unchanged, so the next run checks
            // again instead of waiting six hours.
            if (!updatedEpisodes.isEmpty()) {
                saveEpisodes(updatedEpisodes);
            }
            return;
        }

        // poll takes the head of the queue, which the empty check above guarantees is present.
        Pair<Long, List<Episode>> pair = pendingShows.poll();
        long showId = pair.first;
        List<Episode> episodes = pair.second;
        Logger.info("Updating Episodes from show: " + showId);

        TraktShowRepository.create().getSeasons(showId, false, new ResponseCallback<List<Season>>() {
            @Override
            public void onSuccess(List<Season> data) {
                for (Season season : data) {
                    List<Episode> seasonEpisodes = season.getEpisodes();
                    for (Episode episode : seasonEpisodes) {
                        addEpisodeToUpdate(showId, episodes, episode);
                    }
                }
                refreshNextShow(pendingShows);
            }

            @Override
            public void onError(Throwable error) {
                // A failed show is skipped rather than retried, so one error does not stop the
                // rest of the queue.
                refreshNextShow(pendingShows);
            }
        });
    }

    private boolean isRefreshDue() {
        long now = System.currentTimeMillis();
        long lastSync = AppPreferences.getLong(AppPreferences.PreferenceKey.LAST_WATCHLIST_EPISODES_REFRESH_TIMESTAMP);

        // The test is strict. Example: a refresh 6 hours ago gives exactly 21,600,000 ms, which is
        // not greater than REFRESH_INTERVAL, so the run is still cancelled.
        return now - lastSync > REFRESH_INTERVAL;
    }

    private void saveEpisodes(List<Episode> episodes) {
        WatchlistRepository realm = WatchlistRepository.create();
        realm.updateEpisodes(episodes);
        realm.close();

        // The timestamp is written only after the database update has been made and the repository
        // closed.
        AppPreferences.setLong(AppPreferences.PreferenceKey.LAST_WATCHLIST_EPISODES_REFRESH_TIMESTAMP, System.currentTimeMillis());
        Logger.info("Realm episodes updated");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Logger.info("Started WatchlistEpisodesRefresh Service");

        if (!isRefreshDue()) {
            Logger.warn("Last WatchlistEpisodesRefresh was less than 6 hours ago. Cancelling.");
            return;
        }

        // The repository is closed before any request starts; saveEpisodes later opens its own.
        WatchlistRepository realm = WatchlistRepository.create();
        queueEpisodesForRefresh(realm.getAllItems());
        realm.close();

        // Starts the chain with the field queue; each step passes that same queue to the next
        // call.
        refreshNextShow(pendingShows);
    }
}
