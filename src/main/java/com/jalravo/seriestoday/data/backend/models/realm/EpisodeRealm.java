/*
 * Realm-persisted episode record with getters and setters. Its four String fields are @Required,
 * so Realm does not store null in them, and its long fields default to 0. The watchlist wrappers
 * read air_date and air_date_raw, treat "TBA" in either field as an unknown date, and parse
 * air_date_raw as RFC 3339.
 */
package com.jalravo.seriestoday.data.backend.models.realm;

import io.realm.RealmObject;
import io.realm.annotations.Required;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class EpisodeRealm extends RealmObject implements Serializable {

    @Required
    private String air_date;

    @Required
    private String air_date_raw;

    private long episode_number;

    private long id;

    @Required
    private String name;

    @Required
    private String overview;

    private long season_number;

    private long seriesId;


    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public EpisodeRealm() {
    }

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

    public void setAir_date_raw(String air_date_raw) {
        this.air_date_raw = air_date_raw;
    }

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
