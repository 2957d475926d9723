// Stand-in for Firebase JobDispatcher: keeps scheduled jobs on the main looper and, when a job's
// trigger window opens (its start, in seconds), creates its JobService in this process and calls
// onStartJob. Constraints are not waited for.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class FirebaseJobDispatcher {

    /** Pending runs by job tag, shared by all dispatchers as the real service's queue is. */
    private static final Map<String, Runnable> PENDING = new HashMap<>();

    /** One main-looper handler for all dispatchers, so a replacing job takes the old run off it. */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final Context context;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        context = driver.context;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** A job with the tag of a pending one replaces it only when it is set to replace current. */
    public void mustSchedule(Job job) {
        job.retries = 0;
        schedule(job, job.trigger.windowStart);
    }

    void schedule(final Job job, long delaySeconds) {
        Runnable pending = PENDING.get(job.getTag());
        if (pending != null) {
            if (!job.replaceCurrent) return;
            HANDLER.removeCallbacks(pending);
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                PENDING.remove(job.getTag());
                try {
                    job.service.newInstance().start(context, FirebaseJobDispatcher.this, job);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create " + job.service, e);
                }
            }
        };
        PENDING.put(job.getTag(), run);
        HANDLER.postDelayed(run, delaySeconds * 1000L);
    }
}
