// Stand-in for Firebase JobDispatcher's RetryStrategy: the back-off before a job that asked to be
// rescheduled runs again, doubling from 30 s up to an hour.
package com.firebase.jobdispatcher;

public class RetryStrategy {

    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy(30, 3600);

    private final int initialBackoff;
    private final int maximumBackoff;

    private RetryStrategy(int initialBackoff, int maximumBackoff) {
        this.initialBackoff = initialBackoff;
        this.maximumBackoff = maximumBackoff;
    }

    /** Seconds to wait before the given retry (1 for the first). */
    long backoff(int retry) {
        return Math.min((long) initialBackoff << Math.min(retry - 1, 20), maximumBackoff);
    }
}
