// Stand-in for Firebase JobDispatcher's Trigger: the window, in seconds from scheduling, in which
// a job runs; the stand-in dispatcher runs it when the window opens.
package com.firebase.jobdispatcher;

public class Trigger {

    final int windowStart;
    final int windowEnd;

    private Trigger(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }

    public static Trigger executionWindow(int windowStart, int windowEnd) {
        return new Trigger(windowStart, windowEnd);
    }
}
