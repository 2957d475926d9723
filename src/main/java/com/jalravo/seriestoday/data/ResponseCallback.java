/*
 * Adapts Retrofit's Callback to two hooks: a successful response passes its body to onSuccess,
 * while an unsuccessful status or a transport failure goes to onError, and the adapter methods are
 * final.
 */
package com.jalravo.seriestoday.data;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseCallback<T> implements Callback<T> {

    @Override public final void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            onError(new Throwable());
        }
    }

    @Override public final void onFailure(Call<T> call, Throwable t) {
        onError(t);
    }

    public abstract void onSuccess(T response);

    public abstract void onError(Throwable t);
}
