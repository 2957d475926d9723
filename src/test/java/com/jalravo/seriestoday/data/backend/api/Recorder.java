package com.jalravo.seriestoday.data.backend.api;

import com.jalravo.seriestoday.data.ResponseCallback;

/** Keeps the answer of one call; await() runs the main looper until it arrives. */
public class Recorder<T> extends ResponseCallback<T> {

    public T value;
    Throwable error;
    private boolean done;

    @Override
    public void onSuccess(T response) {
        value = response;
        done = true;
    }

    @Override
    public void onError(Throwable t) {
        error = t;
        done = true;
    }

    Recorder<T> await() {
        StandInTest.until(0, () -> done);
        return this;
    }
}
