package com.jalravo.seriestoday.backend.models.trakt;

import com.e.a.a.c_2;

/**
 * Fields are public final; any of show or comment may be null.
 */
public class CommentPost {

    @c_2(a = "show")
    public final Show show;

    @c_2(a = "comment")
    public final String comment;

    @c_2(a = "spoiler")
    public final boolean isSpoiler;

    public CommentPost(Show show, String comment, boolean isSpoiler) {
        this.show = show;
        this.comment = comment;
        this.isSpoiler = isSpoiler;
    }

}
