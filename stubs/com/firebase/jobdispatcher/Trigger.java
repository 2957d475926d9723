// Stand-in for Firebase JobDispatcher's Trigger: the window, in seconds from scheduling, in which
// a job runs; the stand-in dispatcher runs it when the window opens.
package com.firebase.jobdispatcher;

public class Trigger {

    final int windowStart;

    private Trigger(int windowStart) {
        this.windowStart = windowStart;
    }

    public static Trigger executionWindow(int windowStart, int windowEnd) {
        return new Trigger(windowStart);
    }
}
