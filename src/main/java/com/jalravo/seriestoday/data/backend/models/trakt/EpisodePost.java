/*
 * Carries one episode's ids and the time it was watched; Gson writes watchedAt under the key
 * watched_at.
 */
package com.jalravo.seriestoday.data.backend.models.trakt;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EpisodePost implements Serializable {

    public final Ids ids;

    @SerializedName("watched_at")
    public final String watchedAt;

    public EpisodePost(String watchedAt, Ids ids) {
        this.watchedAt = watchedAt;
        this.ids = ids;
    }
}
