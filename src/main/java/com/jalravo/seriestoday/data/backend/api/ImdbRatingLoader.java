/*
 * Builds an OMDb client from the URL in the string resources on each call and enqueues one
 * asynchronous rating request keyed by the show's IMDb id, so the result or failure goes straight
 * to the caller's callback.
 */
package com.jalravo.seriestoday.data.backend.api;

import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.backend.api2.ImdbApi;
import com.jalravo.seriestoday.data.backend.models.ImdbRating;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;

import retrofit2.Callback;

/**
 * A show's IMDb rating, from OMDb by the show's IMDb id.
 */
public final class ImdbRatingLoader {

    /**
     * Sent with every rating request, alongside the IMDb id.
     */
    private static final String API_KEY = "OMDB_API_KEY_PLACEHOLDER";

    private ImdbRatingLoader() {
    }

    public static void fetchImdbRating(Show show, Callback<ImdbRating> callback) {
        App.createRetrofit(R.string.omdb_api_url, null, null).create(ImdbApi.class)
                .getImdbRating(show.getIds().getImdb(), API_KEY).enqueue(callback);
    }
}
