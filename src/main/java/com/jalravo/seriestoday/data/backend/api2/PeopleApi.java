/*
 * Declares Retrofit calls that fetch a person profile and a show's cast list, each by placing a
 * numeric id into the request path.
 */
package com.jalravo.seriestoday.data.backend.api2;

import com.jalravo.seriestoday.data.backend.models.Profile;
import com.jalravo.seriestoday.data.backend.models.trakt.CastList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

@SuppressWarnings( "WeakerAccess" )
public interface PeopleApi {

    @GET("person/{id}")
    Call<Profile> getPerson( @Path("id") long traktId );

    @GET("tv/{id}/credits")
    Call<CastList> getCredits( @Path("id") long traktId );
}
