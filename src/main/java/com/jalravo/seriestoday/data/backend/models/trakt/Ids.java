/*
 * Holds one item's ids on trakt, TVDB, TMDB and IMDb. Equality and hashing use only the trakt id,
 * so two Ids with the same trakt id and differing other ids count as equal. Ids can therefore key
 * maps and sets by trakt id.
 */
package com.jalravo.seriestoday.data.backend.models.trakt;

import java.io.Serializable;

public class Ids implements Serializable {

    private final Long trakt;
    private final long tvdb;
    private final long tmdb;
    private final String imdb;

    public Ids(Long trakt, long tvdb, long tmdb, String imdb) {
        this.trakt = trakt;
        this.tvdb = tvdb;
        this.tmdb = tmdb;
        this.imdb = imdb;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Ids ids = (Ids) o;
        return trakt.equals(ids.trakt);
    }

    public String getImdb() {
        return imdb;
    }

    public long getTmdb() {
        return tmdb;
    }

    public Long getTrakt() {
        return trakt;
    }

    public long getTvdb() {
        return tvdb;
    }

    @Override
    public int hashCode() {
        return trakt.hashCode();
    }
}
