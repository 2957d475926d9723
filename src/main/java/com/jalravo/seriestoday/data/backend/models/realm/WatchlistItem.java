/*
 * Holds one watchlist entry in Realm: a series' ids, title, raw image texts and the episodes
 * queued for it. addEpisodes merges incoming episodes while dropping any whose id is already
 * present. getEpisodes never returns null.
 */
package com.jalravo.seriestoday.data.backend.models.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Required;

public class WatchlistItem extends RealmObject {

    private long seriesId;
    private long seriesIdTvdb;
    @Required
    private String seriesTitle;
    @Required
    private String posterPathRaw;
    @Required
    private String backdropPathRaw;
    /**
     * Stays null until addEpisodes or setEpisodes runs; getEpisodes hides that from callers.
     */
    private RealmList<EpisodeRealm> episodes;

    public WatchlistItem() {
    }

    /**
     * Uses a linear scan that compares ids only, so two episode objects with the same id count as
     * the same episode. It is called only after addEpisodes has made the list non-null.
     */
    private boolean hasEpisode(EpisodeRealm episode) {
        for (EpisodeRealm item : episodes) {
            if (item.getId() == episode.getId()) {
                return true;
            }
        }
        return false;
    }

    public void addEpisodes(RealmList<EpisodeRealm> episodes) {
        if (this.episodes == null) {
            setEpisodes(new RealmList<>());
        }
        // Each added item is seen by later hasEpisode checks, so repeats inside the incoming list
        // are dropped too: ids 5, 5, 6 added to an empty list leave 5, 6.
        for (EpisodeRealm item : episodes) {
            if (!hasEpisode(item)) {
                this.episodes.add(item);
            }
        }
    }

    public String getBackdropPathRaw() {
        return backdropPathRaw;
    }

    public RealmList<EpisodeRealm> getEpisodes() {
        // This empty list is new and not stored, so adding to it changes nothing on this object.
        if (episodes == null) return new RealmList<>();
        return episodes;
    }

    public String getPosterPathRaw() {
        return posterPathRaw;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public long getSeriesIdTvdb() {
        return seriesIdTvdb;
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

    public void setSeriesIdTvdb(long seriesIdTvdb) {
        this.seriesIdTvdb = seriesIdTvdb;
    }

    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }
}
