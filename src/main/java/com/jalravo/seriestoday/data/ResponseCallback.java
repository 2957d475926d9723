package com.jalravo.seriestoday.data;

import e.d_2;
import e.r;

/**
 * Every call ends in exactly one of onSuccess or onError.
 */
public abstract class ResponseCallback<T> implements d_2<T> {

    @Override public final void a(e.b_2<T> call, r<T> response) {
        if (response.c()) {
            onSuccess(response.d());
        } else {
            // The response is dropped here, and onError gets a bare Throwable with no message or
            // cause.
            onError(new Throwable());
        }
    }

    @Override public final void a(e.b_2<T> call, Throwable t) {
        onError(t);
    }

    public abstract void onSuccess(T response);

    public abstract void onError(Throwable t);
}
