/*
 * Stores a watched series in Realm: its titles, image paths, the watched episodes, and a total and
 * watched count. Sorting is delegated to the HistoryWatchlistManager singleton. The season count
 * is derived from the stored episodes.
 */
package com.jalravo.seriestoday.backend.models.realm;

import com.jalravo.seriestoday.backend.managers.HistoryWatchlistManager;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HistoryItem extends RealmObject {

    private String backdropPathRaw;
    private RealmList<EpisodeRealm> episodes;
    private String posterPathRaw;
    private long seriesId;
    private String seriesTitle;

    /**
     * The total and watched counts change only through their setters. Nothing in this class
     * recomputes them from the episodes list, so the caller has to keep them consistent.
     */
    private long totalEpisodes;
    private long watchedEpisodes;


    public String getBackdropPathRaw() {
        return backdropPathRaw;
    }

    /**
     * A null list is replaced by a new empty list that is not stored in the field. Adding to that
     * list leaves this item unchanged, so use setEpisodes to attach episodes.
     */
    public RealmList<EpisodeRealm> getEpisodes() {
        return episodes == null ? new RealmList<>() : episodes;
    }

    /**
     * Delegates to the manager, passing this item, so the sort order is defined there.
     */
    public List<EpisodeRealm> getEpisodesSorted() {
        return HistoryWatchlistManager.getInstance().getSortedEpisodes(this);
    }

    public String getPosterPathRaw() {
        return posterPathRaw;
    }

    /**
     * Counts distinct season numbers. Episodes in seasons 1, 1 and 2 give 2, and no episodes give
     * 0.
     */
    public int getSeasonsCount() {
        Set<Long> seasons = new HashSet<>();
        for (EpisodeRealm e : getEpisodes()) {
            seasons.add(e.getSeason_number());
        }
        return seasons.size();
    }

    public long getSeriesId() {
        return seriesId;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }

    public long getTotalEpisodes() {
        return totalEpisodes;
    }

    public long getWatchedEpisodes() {
        return watchedEpisodes;
    }

    public void setBackdropPathRaw(String backdropPathRaw) {
        this.backdropPathRaw = backdropPathRaw;
    }

    public void setEpisodes(RealmList<EpisodeRealm> episodes) {
        this.episodes = episodes;
    }

    public void setPosterPathRaw(String posterPathRaw) {
        this.posterPathRaw = posterPathRaw;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }

    public void setTotalEpisodes(long totalEpisodes) {
        this.totalEpisodes = totalEpisodes;
    }

    public void setWatchedEpisodes(long watchedEpisodes) {
        this.watchedEpisodes = watchedEpisodes;
    }
}
