/*
 * Serializable request item naming an episode by its Ids, with the watched time as a raw string.
 */
package com.jalravo.seriestoday.backend.models.trakt;

import com.e.a.a.c_2;

import java.io.Serializable;

public class EpisodePost implements Serializable {

    public final Ids ids;

    @c_2(a = "watched_at")
    public final String watchedAt;

    public EpisodePost(String watchedAt, Ids ids) {
        this.watchedAt = watchedAt;
        this.ids = ids;
    }
}
