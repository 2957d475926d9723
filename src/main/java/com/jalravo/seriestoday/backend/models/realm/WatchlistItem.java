/*
 * Stores a series on the watchlist in Realm: its id, title, image paths and episodes. Sorting is
 * delegated to the HistoryWatchlistManager singleton. The number of seasons is computed from the
 * episodes list. It mirrors HistoryItem but has no episode counters.
 */
package com.jalravo.seriestoday.backend.models.realm;

import com.jalravo.seriestoday.backend.managers.HistoryWatchlistManager;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WatchlistItem extends RealmObject {

    private String backdropPathRaw;
    private RealmList<EpisodeRealm> episodes;
    private String posterPathRaw;
    private long seriesId;
    private String seriesTitle;


    public String getBackdropPathRaw() {
        return backdropPathRaw;
    }

    /**
     * When the field is null, this returns a new empty list that is not written back. Changes to
     * that list are lost, so store episodes with setEpisodes.
     */
    public RealmList<EpisodeRealm> getEpisodes() {
        return episodes == null ? new RealmList<>() : episodes;
    }

    /**
     * The manager receives this item and decides the order.
     */
    public List<EpisodeRealm> getEpisodesSorted() {
        return HistoryWatchlistManager.getInstance().getSortedEpisodes(this);
    }

    public String getPosterPathRaw() {
        return posterPathRaw;
    }

    /**
     * Collects season numbers into a set, so duplicates count once. Seasons 2, 3 and 3 give 2, and
     * an empty list gives 0.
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
}
