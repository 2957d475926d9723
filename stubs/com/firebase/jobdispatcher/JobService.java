// Stand-in for Firebase JobDispatcher's JobService: a Service that the stand-in dispatcher creates
// and starts with onStartJob; jobFinished(job, true) has the job run again after its back-off.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    private FirebaseJobDispatcher dispatcher;

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    final void start(Context context, FirebaseJobDispatcher dispatcher, Job job) {
        attachBaseContext(context);
        this.dispatcher = dispatcher;
        onStartJob(job);
    }

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        if (needsReschedule) {
            Job scheduled = (Job) job;
            scheduled.retries++;
            dispatcher.schedule(scheduled, scheduled.retryStrategy.backoff(scheduled.retries));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
