package com.jalravo.seriestoday.holders;

/**
 * Carries the position of the group whose header was tapped.
 */
public class WatchlistGroupToggleEvent {

    final private int groupPosition;

    public WatchlistGroupToggleEvent(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    @SuppressWarnings("unused")
    public int getGroupPosition() {
        return groupPosition;
    }

}
