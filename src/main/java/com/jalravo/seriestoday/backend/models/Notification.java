/*
 * Describes an immutable notification setting for one show: its title, air time, network, status,
 * an enabled flag and a notify time. Equality and hashing depend only on showId, so hash-based
 * collections keep at most one entry per show.
 */
package com.jalravo.seriestoday.backend.models;

import com.jalravo.seriestoday.backend.models.trakt.AirTime;

public class Notification {

    public final long showId;
    public final String showTitle;
    public final AirTime airTime;
    public final boolean enabled;
    public final long notifyTime;
    public final String network;
    public final String showStatus;

    public Notification(long showId, String showTitle, AirTime airTime, boolean enabled, long notifyTime, String network, String showStatus) {
        this.showId = showId;
        this.showTitle = showTitle;
        this.airTime = airTime;
        this.enabled = enabled;
        this.notifyTime = notifyTime;
        this.network = network;
        this.showStatus = showStatus;
    }


    /**
     * Two notifications for the same showId are equal even when their title, time or enabled flag
     * differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Notification that = (Notification) o;

        return showId == that.showId;
    }

    /**
     * Folds the high 32 bits of showId into the low 32 bits with XOR, the same way Long.hashCode
     * does, so equal ids always give equal hashes.
     */
    @Override
    public int hashCode() {
        return (int) (showId ^ (showId >>> 32));
    }
}
