/*
 * Declares a Retrofit call that fetches an ImdbRating by sending the id and key as the i and
 * apikey query parameters.
 */
package com.jalravo.seriestoday.data.backend.api2;

import com.jalravo.seriestoday.data.backend.models.ImdbRating;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

@SuppressWarnings( "WeakerAccess" )
public interface ImdbApi {

    @GET(".")
    Call<ImdbRating> getImdbRating( @Query("i") String imdbId,
                                   @Query("apikey") String key );
}
