/*
 * Holds a cast entry, made up of a character, an id, a name and a relative image path. It builds
 * absolute image URLs by putting a fixed image host prefix in front of that path.
 */
package com.jalravo.seriestoday.backend.models;

import android.text.TextUtils;

import java.io.Serializable;

public class Profile implements Serializable {

    private String character;
    private long id;
    private String name;
    private String profile_path;


    public String getCharacter() {
        return TextUtils.isEmpty(character) ? "-" : character;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "-" : name;
    }

    public String getOriginalProfilePath() {
        return "https://image.tmdb.org/t/p/original" + profile_path;
    }

    /**
     * Size 185 gives the prefix ".../t/p/w185" followed by profile_path. A null path is appended
     * as the literal text "null".
     */
    public String getProfilePath(long size) {
        return "https://image.tmdb.org/t/p/w" + String.valueOf(size) + profile_path;
    }
}
