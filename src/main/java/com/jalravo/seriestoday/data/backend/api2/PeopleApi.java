package com.jalravo.seriestoday.data.backend.api2;

import com.jalravo.seriestoday.data.backend.models.Profile;
import com.jalravo.seriestoday.data.backend.models.trakt.CastList;

import e.b.f;
import e.b.s;
import e.b_2;

@SuppressWarnings( "WeakerAccess" )
public interface PeopleApi {

    /**
     * The id fills the {id} path segment.
     */
    @f(a = "person/{id}")
    b_2<Profile> getPerson( @s(a = "id") long traktId );

    /**
     * The path has the form tv/{id}/credits even though the parameter is named traktId.
     */
    @f(a = "tv/{id}/credits")
    b_2<CastList> getCredits( @s(a = "id") long traktId );
}
