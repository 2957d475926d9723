// Stand-in for Firebase JobDispatcher's JobParameters: what a running JobService is told about
// its job.
package com.firebase.jobdispatcher;

public interface JobParameters {

    String getTag();
}
