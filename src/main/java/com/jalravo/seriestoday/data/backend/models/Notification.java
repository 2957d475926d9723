/*
 * Pairs a show's id and title with a map of dates keyed by NotificationType. Equality and hashing
 * use only showId, so notifications for the same show count as one in a set or as map keys.
 */
package com.jalravo.seriestoday.data.backend.models;

import com.jalravo.seriestoday.ui.notifications.NotificationType;

import java.util.Map;

public class Notification {

    public final long showId;
    public final String showTitle;
    public final Map<NotificationType, String> dates;


    public Notification(long show_id, String show_title, Map<NotificationType, String> dates) {
        this.showId = show_id;
        this.showTitle = show_title;
        this.dates = dates;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Notification that = (Notification) o;

        return showId == that.showId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, the same way
        // Long.hashCode does.
        return (int) (showId ^ (showId >>> 32));
    }


}
