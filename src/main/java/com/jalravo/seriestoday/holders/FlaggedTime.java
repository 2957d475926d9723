package com.jalravo.seriestoday.holders;

public class FlaggedTime {

    final public boolean flag;
    final public long time;

    /**
     * A null Long throws NullPointerException when unboxed into the field.
     */
    public FlaggedTime(boolean flag, Long time) {
        this.flag = flag;
        this.time = time;
    }
}
