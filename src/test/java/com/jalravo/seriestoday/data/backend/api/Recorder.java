package com.jalravo.seriestoday.data.backend.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalravo.seriestoday.data.ResponseCallback;

import java.util.function.BooleanSupplier;

/** Keeps the answer of one call; await() runs the main looper until it arrives. */
class Recorder<T> extends ResponseCallback<T> {

    T value;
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
        until(() -> done);
        return this;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer in time", condition.getAsBoolean());
    }
}
