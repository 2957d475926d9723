/*
 * Stores a series in Realm with a name, image paths, a popularity value and a last-season id. It
 * can be built from a Show. The followed state is not kept here; both the check and the update are
 * forwarded to the HistoryWatchlistManager singleton.
 */
package com.jalravo.seriestoday.backend.models.realm;

import com.jalravo.seriestoday.backend.managers.HistoryWatchlistManager;
import com.jalravo.seriestoday.backend.models.trakt.Show;

import io.realm.RealmObject;

import java.io.Serializable;

public class SeriesRealm extends RealmObject implements Serializable {

    /**
     * String fields start as empty strings, so a series built with the no-argument constructor
     * never returns null from their getters.
     */
    private String name = "";
    private String poster_path = "";
    private String backdrop_path = "";
    private long id;
    private double popularity;
    private long lastSeasonId;


    /**
     * Realm requires a public no-argument constructor to create instances.
     */
    public SeriesRealm() {

    }

    /**
     * Reads show.getImages().getPoster() and show.getAirTime() without null checks, so the Show
     * must supply both. The constructor then replaces a null name or poster path with an empty
     * string.
     */
    public SeriesRealm(Show show) {
        this.id = show.getIds().getTrakt();
        this.name = show.getTitle();
        // The vote count from the Show is stored as the popularity value.
        this.popularity = show.getVotes();
        this.poster_path = show.getImages().getPoster().getThumb();
        // The backdrop field holds the air time text, a dash and then the network, rather than an
        // image path.
        this.backdrop_path = show.getAirTime().toString() + "-" + show.getNetwork();
        // Set to -1 to mean that no last season has been recorded yet.
        this.lastSeasonId = -1L;

        if (name == null) {
            name = "";
        }
        if (poster_path == null) {
            poster_path = "";
        }
        if (backdrop_path == null) {
            backdrop_path = "";
        }
    }


    public String getBackdrop_path() {
        return backdrop_path;
    }

    public long getId() {
        return id;
    }

    public long getLastSeasonId() {
        return lastSeasonId;
    }

    public String getName() {
        return name;
    }

    public double getPopularity() {
        return popularity;
    }

    public String getPoster_path() {
        return poster_path;
    }

    /**
     * The result comes from the manager, not from a field, so it can change without this object
     * changing.
     */
    public boolean isFollowed() {
        return HistoryWatchlistManager.getInstance().isFollowed(this);
    }

    public void setBackdrop_path(String backdrop_path) {
        this.backdrop_path = backdrop_path;
    }

    public void setFollowed(boolean followed) {
        HistoryWatchlistManager.getInstance().setFollowed(followed, this);
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastSeasonId(long lastSeasonId) {
        this.lastSeasonId = lastSeasonId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPopularity(double popularity) {
        this.popularity = popularity;
    }

    public void setPoster_path(String poster_path) {
        this.poster_path = poster_path;
    }
}
