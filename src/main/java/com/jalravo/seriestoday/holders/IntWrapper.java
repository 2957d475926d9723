package com.jalravo.seriestoday.holders;

/**
 * Immutable carrier of one int, fixed when it is constructed.
 */
public class IntWrapper {

    final private int value;

    public IntWrapper(int value) {
        this.value = value;
    }

    @SuppressWarnings("unused")
    public int getValue() {
        return value;
    }

}
