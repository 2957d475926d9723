package com.jalravo.seriestoday.holders;

public class FlaggedTimeAlt {

    final public boolean flag;
    final public long time;

    /**
     * A null Long throws NullPointerException when unboxed into the field.
     */
    public FlaggedTimeAlt(boolean flag, Long time) {
        this.flag = flag;
        this.time = time;
    }
}
