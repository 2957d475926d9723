/*
 * Outgoing payload for posting a comment on a show, with field names set through Gson's
 * SerializedName. Its Show is the type from the data.backend.models.trakt package, not the Show
 * declared alongside this class.
 */
package com.jalravo.seriestoday.backend.models.trakt;

import com.google.gson.annotations.SerializedName;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;

public class CommentPost {

    @SerializedName(value = "show")
    public final Show show;

    @SerializedName(value = "comment")
    public final String comment;

    @SerializedName(value = "spoiler")
    public final boolean isSpoiler;

    public CommentPost(Show show, String comment, boolean isSpoiler) {
        this.show = show;
        this.comment = comment;
        this.isSpoiler = isSpoiler;
    }

}
