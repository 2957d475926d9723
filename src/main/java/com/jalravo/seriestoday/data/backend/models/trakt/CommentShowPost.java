/*
 * Builds the body for posting a comment on a show. Gson writes the show, the text and the spoiler
 * flag under the keys show, comment and spoiler.
 */
package com.jalravo.seriestoday.data.backend.models.trakt;

import com.google.gson.annotations.SerializedName;

public class CommentShowPost {

    @SerializedName(value = "show")
    public final Show show;

    @SerializedName(value = "comment")
    public final String comment;

    @SerializedName(value = "spoiler")
    public final boolean isSpoiler;

    public CommentShowPost(Show show, String comment, boolean isSpoiler) {
        this.show = show;
        this.comment = comment;
        this.isSpoiler = isSpoiler;
    }
}
