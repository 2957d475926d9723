/*
 * Holds one comment as Gson reads it, with its text, spoiler and review flags, counts, rating and
 * author. Each field maps to a JSON key through @SerializedName. The fields are public and final
 * and are read directly, since there are no getters.
 */
package com.jalravo.seriestoday.data.backend.models.trakt;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Comment implements Serializable {

    @SerializedName(value = "id")
    public final long id;
    @SerializedName(value = "comment")
    public final String commentText;
    @SerializedName(value = "spoiler")
    public final boolean isSpoiler;
    @SerializedName(value = "review")
    public final boolean isReview;
    @SerializedName(value = "parent_id")
    public final long parentId;
    @SerializedName(value = "created_at")
    public final String createdAt;
    @SerializedName(value = "replies")
    public final int replies;
    @SerializedName(value = "likes")
    public final int likes;
    @SerializedName(value = "user_rating")
    public final int userRating;
    @SerializedName(value = "user")
    public final User user;

    public Comment(long id, String commentText, boolean isSpoiler, boolean isReview, long parentId, String createdAt, int replies, int likes, int userRating, User user) {
        this.id = id;
        this.commentText = commentText;
        this.isSpoiler = isSpoiler;
        this.isReview = isReview;
        this.parentId = parentId;
        this.createdAt = createdAt;
        this.replies = replies;
        this.likes = likes;
        this.userRating = userRating;
        this.user = user;
    }
}
