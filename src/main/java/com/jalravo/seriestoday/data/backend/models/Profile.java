/*
 * Serializable person profile whose getters replace missing text with display defaults.
 * TextUtils.isEmpty treats both null and "" as missing. The defaults are "-" for name and
 * character, "" for birthday and birth place, and a fixed sentence for the biography.
 */
package com.jalravo.seriestoday.data.backend.models;

import android.text.TextUtils;

import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.R;

import java.io.Serializable;

public class Profile implements Serializable {

    private long id;
    private String name;
    private String character;
    private String imdb_id;
    private String profile_path;
    private String biography;
    private String birthday;
    private String place_of_birth;


    public String getBiography() {
        return TextUtils.isEmpty(biography) ? "Biography unavailable." : biography;
    }

    public String getBirthPlace() {
        return TextUtils.isEmpty(place_of_birth) ? "" : place_of_birth;
    }

    public String getBirthday() {
        return TextUtils.isEmpty(birthday) ? "" : birthday;
    }

    public String getCharacter() {
        return TextUtils.isEmpty(character) ? "-" : character;
    }

    public long getId() {
        return id;
    }

    /**
     * Unlike the text getters, this returns imdb_id as stored, with no default.
     */
    public String getImdbId() {
        return imdb_id;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "-" : name;
    }

    /**
     * Builds an image URL from the host string resource, then "t/p/w", the width and profile_path.
     * For example, width 185 gives host + "t/p/w185" + profile_path. Callers choose the width.
     */
    public String getProfilePath(long sizeWidth) {
        return App.apiHost(R.string.tmdb_image_host) + "t/p/w" + String.valueOf(sizeWidth) + profile_path;
    }


}
