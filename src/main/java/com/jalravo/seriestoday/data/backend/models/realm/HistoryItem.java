/*
 * Realm record of a series' viewing history: artwork paths, ids, title, stored episode counts and
 * a list of episodes. addEpisodes merges new episodes by id, and getSeasonsCount counts distinct
 * season numbers. episodes can be null until first set, so readers go through getEpisodes, which
 * returns an empty list in that case.
 */
package com.jalravo.seriestoday.data.backend.models.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Required;

import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("ALL")
public class HistoryItem extends RealmObject {

    @Required
    private String backdropPathRaw;
    private RealmList<EpisodeRealm> episodes;
    @Required
    private String posterPathRaw;
    private long seriesId;
    private long seriesIdTvdb;
    @Required
    private String seriesTitle;
    /**
     * totalEpisodes and watchedEpisodes are set by callers. They are not computed from the
     * episodes list.
     */
    private long totalEpisodes;
    private long watchedEpisodes;

    public HistoryItem() {
    }

    /**
     * Compares ids in a linear scan, so merging n new episodes into m existing ones costs up to
     * n×m comparisons. It expects episodes to be non-null, which addEpisodes ensures before
     * calling it.
     */
    private boolean hasEpisode(EpisodeRealm episode) {
        for (EpisodeRealm realm : episodes) {
            if (realm.getId() == episode.getId())
                return true;
        }
        return false;
    }

    /**
     * Creates the list if needed, then appends each episode whose id is not yet present. Each
     * check runs against the growing list, so duplicates inside newEpisodes are skipped as well.
     * For example, existing ids {1,2} plus new ids {2,3,3} leave {1,2,3}.
     */
    public void addEpisodes(RealmList<EpisodeRealm> newEpisodes) {
        if (episodes == null) {
            setEpisodes(new RealmList<EpisodeRealm>());
        }

        for (EpisodeRealm newEpisode : newEpisodes) {
            if (!hasEpisode(newEpisode))
                episodes.add(newEpisode);
        }
    }


    public String getBackdropPathRaw() {
        return backdropPathRaw;
    }

    /**
     * When episodes is null, the returned list is new and not attached to this record, so adding
     * to it changes nothing stored.
     */
    public RealmList<EpisodeRealm> getEpisodes() {
        if (episodes == null) {
            return new RealmList<>();
        } else
            return episodes;
    }

    public String getPosterPathRaw() {
        return posterPathRaw;
    }

    /**
     * For example, episodes in seasons 1, 1 and 2 give 2.
     */
    public int getSeasonsCount() {
        Set<Long> seasons = new HashSet<>();
        for (EpisodeRealm episode : getEpisodes()) {
            seasons.add(episode.getSeason_number());
        }
        return seasons.size();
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

    public void setSeriesIdTvdb(long seriesIdTvdb) {
        this.seriesIdTvdb = seriesIdTvdb;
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
