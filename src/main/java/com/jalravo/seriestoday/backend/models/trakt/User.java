/*
 * Immutable, serializable profile of a comment author: username, full name, a private flag and an
 * Images set, which is itself serializable so that a Comment can be serialized whole.
 */
package com.jalravo.seriestoday.backend.models.trakt;

import com.e.a.a.c_2;

import java.io.Serializable;

public class User implements Serializable {

    @c_2(a = "username")
    public final String username;

    @c_2(a = "name")
    public final String fullName;

    @c_2(a = "private")
    public final boolean isPrivate;

    @c_2(a = "images")
    public final Images images;

    public User(String username, String fullName, boolean isPrivate, Images images) {
        this.username = username;
        this.fullName = fullName;
        this.isPrivate = isPrivate;
        this.images = images;
    }

}
