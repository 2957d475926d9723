/*
 * Wraps a list of cast Profiles as one Serializable value; the constructor stores the list and
 * getCast returns that same list.
 */
package com.jalravo.seriestoday.data.backend.models.trakt;

import com.jalravo.seriestoday.data.backend.models.Profile;

import java.io.Serializable;
import java.util.List;

public class CastList implements Serializable {

    private final List<Profile> cast;

    public CastList(List<Profile> cast) {
        this.cast = cast;
    }

    public List<Profile> getCast() {
        return cast;
    }
}
