package com.jalravo.seriestoday.holders;

/**
 * Immutable carrier of one int, fixed when it is constructed.
 */
public class IntHolder {

    final private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    @SuppressWarnings("unused")
    public int getValue() {
        return value;
    }

}
