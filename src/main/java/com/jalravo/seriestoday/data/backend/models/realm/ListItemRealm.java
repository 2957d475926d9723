/*
 * Realm record linking an id, a show, an episode and a creation time, each with a getter and
 * setter. Neither link is @Required, so either can be unset. id is not a primary key, so Realm
 * does not enforce that it is unique.
 */
package com.jalravo.seriestoday.data.backend.models.realm;

import io.realm.RealmObject;

@SuppressWarnings("ALL")
public class ListItemRealm extends RealmObject {

    private long id;
    private SeriesRealm show;
    private EpisodeRealm episode;
    private long createdAt;

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final SeriesRealm getShow() {
        return show;
    }

    public final void setShow(SeriesRealm show) {
        this.show = show;
    }

    public final EpisodeRealm getEpisode() {
        return episode;
    }

    public final void setEpisode(EpisodeRealm episode) {
        this.episode = episode;
    }

    public final long getCreatedAt() {
        return createdAt;
    }

    public final void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
