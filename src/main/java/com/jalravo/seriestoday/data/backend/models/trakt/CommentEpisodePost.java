/*
 * Builds the body for posting a comment on an episode. Gson writes the episode, the text and the
 * spoiler flag under the keys episode, comment and spoiler.
 */
package com.jalravo.seriestoday.data.backend.models.trakt;

import com.google.gson.annotations.SerializedName;

public class CommentEpisodePost {

    @SerializedName(value = "episode")
    public final Episode episode;

    @SerializedName(value = "comment")
    public final String comment;

    @SerializedName(value = "spoiler")
    public final boolean isSpoiler;

    public CommentEpisodePost(Episode episode, String comment, boolean isSpoiler) {
        this.episode = episode;
        this.comment = comment;
        this.isSpoiler = isSpoiler;
    }
}
