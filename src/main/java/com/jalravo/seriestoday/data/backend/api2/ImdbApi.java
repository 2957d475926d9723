package com.jalravo.seriestoday.data.backend.api2;

import com.jalravo.seriestoday.data.backend.models.ImdbRating;

import e.b.f;
import e.b.t;
import e.b_2;

@SuppressWarnings( "WeakerAccess" )
public interface ImdbApi {

    /**
     * The IMDb id and the API key are sent with every request.
     */
    @f(a = ".")
    b_2<ImdbRating> getImdbRating( @t(a = "i") String imdbId,
                                   @t(a = "apikey") String key );
}
