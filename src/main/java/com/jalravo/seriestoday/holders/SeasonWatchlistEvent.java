/*
 * Carries a season's number and its new checked state.
 */
package com.jalravo.seriestoday.holders;

public class SeasonWatchlistEvent {

    final public boolean checked;
    final public long seasonNumber;

    /**
     * seasonNumber must not be null, since it is unboxed.
     */
    public SeasonWatchlistEvent(boolean checked, Long seasonNumber) {
        this.checked = checked;
        this.seasonNumber = seasonNumber;
    }
}
