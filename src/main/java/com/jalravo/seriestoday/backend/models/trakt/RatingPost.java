/*
 * Outgoing wrapper holding a list of shows in one field tagged "shows"; the list is kept as
 * passed.
 */
package com.jalravo.seriestoday.backend.models.trakt;

import com.e.a.a.c_2;

import java.util.List;

public class RatingPost{

    @c_2(a = "shows")
    public final List<Show> shows;

    public RatingPost(List<Show> shows){
        this.shows = shows;
    }

}
