/*
 * Holds a person's ids, name, birthplace, biography, birthday and images. The text getters put
 * placeholders in place of null or empty values, so callers can display the results directly.
 * toString reads the raw fields instead and does not apply those substitutions.
 */
package com.jalravo.seriestoday.backend.models;

import android.text.TextUtils;

import com.jalravo.seriestoday.data.backend.models.trakt.Ids;
import com.jalravo.seriestoday.data.backend.models.trakt.Images;

import java.io.Serializable;

public class Person implements Serializable {

    private final Ids ids;
    private final String name;
    private final String birthplace;
    private final String biography;
    private final String birthday;
    private final Images images;


    public Person(Ids ids, String name, String birthplace, String biography, String birthday, Images images) {
        this.ids = ids;
        this.name = name;
        this.birthplace = birthplace;
        this.biography = biography;
        this.birthday = birthday;
        this.images = images;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so either case returns the
     * placeholder.
     */
    public String getBiography() {
        return TextUtils.isEmpty(biography) ? "Biography unavailable" : biography;
    }

    public String getBirthPlace() {
        return TextUtils.isEmpty(birthplace) ? "-" : birthplace;
    }

    public String getBirthday() {
        return TextUtils.isEmpty(birthday) ? "-" : birthday;
    }

    public Ids getIds() {
        return ids;
    }

    public Images getImages() {
        return images;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "Unknown" : name;
    }

    /**
     * Uses the fields directly rather than the getters, so a missing value appears as "null"; for
     * example, a null birthday gives "Born null in ...".
     */
    @Override
    public String toString() {
        return name + ". Born " + birthday + " in " + birthplace;
    }
}
