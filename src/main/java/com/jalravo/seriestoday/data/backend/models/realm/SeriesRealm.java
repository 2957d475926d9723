/*
 * Stores a series as a Realm record built from a trakt Show, keeping its ids, title, vote count,
 * poster thumbnail and a text made of air time and network. Both constructors seed the three
 * required strings with "" before anything else. Follow state is not a field here: isFollowed and
 * setFollowed hand the question to a SeriesDao on each call.
 */
package com.jalravo.seriestoday.data.backend.models.realm;

import com.jalravo.seriestoday.data.backend.database.SeriesDao;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;

import io.realm.RealmObject;
import io.realm.annotations.Required;

import java.io.Serializable;

public class SeriesRealm extends RealmObject implements Serializable {

    private long id;
    private long idTvdb;
    @Required
    private String name;
    @Required
    private String poster_path;
    @Required
    private String backdrop_path;
    private double popularity;
    private long lastSeasonId;

    public SeriesRealm() {
        setName("");
        setPoster_path("");
        setBackdrop_path("");
    }

    /**
     * Reads show.getIds(), show.getImages().getPoster() and show.getAirTime() without null checks,
     * so each of them must be present.
     */
    public SeriesRealm(Show show) {
        setName("");
        setPoster_path("");
        setBackdrop_path("");

        setId(show.getIds().getTrakt());
        setIdTvdb(show.getIds().getTvdb());
        setName(show.getTitle());
        // popularity takes the show's vote count, not a separate score.
        setPopularity(show.getVotes());
        setPoster_path(show.getImages().getPoster().getThumb());
        // backdrop_path holds text rather than an image path: AirTime.toString() and the network
        // joined by a hyphen, so "monday-21:00-UTC" with network N gives "monday-21:00-UTC-N".
        setBackdrop_path((show.getAirTime().toString() + "-" + show.getNetwork()));
        // A newly built series starts with -1 here until a season id is stored.
        setLastSeasonId(-1L);
    }

    public String getBackdrop_path() {
        return backdrop_path;
    }

    public long getId() {
        return id;
    }

    public long getIdTvdb() {
        return idTvdb;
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
     * The answer comes from the DAO each time, so it reflects stored state rather than anything
     * cached on this object.
     */
    public boolean isFollowed(SeriesDao db) {
        return db.isFollowed(this);
    }

    public void setBackdrop_path(String backdrop_path) {
        this.backdrop_path = backdrop_path;
    }

    public void setFollowed(boolean val, SeriesDao db) {
        db.setFollowed(val, this, db);
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdTvdb(long idTvdb) {
        this.idTvdb = idTvdb;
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
