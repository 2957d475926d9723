/*
 * Stores an episode in Realm with its number, season, name, overview, id and owning seriesId. It
 * keeps two air date strings. WatchlistByDateItem tests both for null or "TBA", parses
 * air_date_raw as RFC 3339, and treats either missing value as an unknown date. The class only
 * gets and sets these values and contains no logic of its own.
 */
package com.jalravo.seriestoday.backend.models.realm;

import io.realm.RealmObject;

import java.io.Serializable;

public class EpisodeRealm extends RealmObject implements Serializable {

    private String air_date;
    /**
     * Must be RFC 3339 text for WatchlistByDateItem's parsing to succeed.
     */
    private String air_date_raw;
    private long episode_number;
    private long id;
    private String name;
    private String overview;
    private long season_number;
    /**
     * Holds the same kind of id as HistoryItem and WatchlistItem keep, which links an episode to
     * its series.
     */
    private long seriesId;


    public String getAir_date() {
        return air_date;
    }

    public String getAir_date_raw() {
        return air_date_raw;
    }

    public long getEpisode_number() {
        return episode_number;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOverview() {
        return overview;
    }

    public long getSeason_number() {
        return season_number;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public void setAir_date(String air_date) {
        this.air_date = air_date;
    }

    public void setAir_date_raw(String air_date_raw) {this.air_date_raw = air_date_raw;}

    public void setEpisode_number(long episode_number) {
        this.episode_number = episode_number;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public void setSeason_number(long season_number) {
        this.season_number = season_number;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }
}
