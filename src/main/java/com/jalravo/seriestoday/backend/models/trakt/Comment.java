/*
 * Immutable record of one user comment: its text, spoiler and review flags, parent id, creation
 * time as a raw string, reply and like counts, the author's rating and the author as a User. It is
 * Serializable, which works only because User, and the Images a User holds, are Serializable too.
 */
package com.jalravo.seriestoday.backend.models.trakt;

import com.e.a.a.c_2;

import java.io.Serializable;

public class Comment implements Serializable {

    @c_2(a = "id")
    public final long id;

    @c_2(a = "comment")
    public final String commentText;

    @c_2(a = "spoiler")
    public final boolean isSpoiler;

    @c_2(a = "review")
    public final boolean isReview;

    @c_2(a = "parent_id")
    public final long parentId;

    @c_2(a = "created_at")
    public final String createdAt;

    @c_2(a = "replies")
    public final int replies;

    @c_2(a = "likes")
    public final int likes;

    @c_2(a = "user_rating")
    public final int userRating;

    @c_2(a = "user")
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
