/*
 * Fetches a show's credits and a person's details from TMDb, each through a client newly built by
 * api(), and passes the response unchanged to the caller's callback. Both calls are enqueued
 * asynchronously and need TMDb ids, not Trakt ones.
 */
package com.jalravo.seriestoday.data.backend.api;

import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.backend.api2.PeopleApi;
import com.jalravo.seriestoday.data.backend.models.Profile;
import com.jalravo.seriestoday.data.backend.models.trakt.CastList;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;

import retrofit2.Callback;

/**
 * Cast of a show and a cast member's profile, from TMDb. Both are addressed by TMDb ids.
 */
public final class TmdbCastRepository {

    private TmdbCastRepository() {
    }

    /**
     * Called once per request, so no client is kept between calls; both optional arguments of
     * createRetrofit are left null.
     */
    private static PeopleApi api() {
        return App.createRetrofit(R.string.tmdb_api_url, null, null).create(PeopleApi.class);
    }

    public static void getCastList(Show show, Callback<CastList> callback) {
        api().getCredits(show.getIds().getTmdb()).enqueue(callback);
    }

    public static void getProfile(long personId, Callback<Profile> callback) {
        api().getPerson(personId).enqueue(callback);
    }
}
