package com.jalravo.seriestoday.holders;

/**
 * Carries the position of the group whose header was tapped.
 */
public class HistoryGroupToggleEvent {

    final private int groupPosition;

    public HistoryGroupToggleEvent(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    @SuppressWarnings("unused")
    public int getGroupPosition() {
        return groupPosition;
    }

}
