/*
 * Validates a comment's length, posts it either to a show or to an episode through an
 * authenticated sync service, and drives the comment screen's button, progress and error states
 * from the result. submitComment is the entry point. Both post methods build a request body and
 * send success or failure into the same two handlers, which put the send button back on error or
 * finish the screen with the server's Comment on success. The view may be cleared with detachView
 * while a request is in flight, so every callback path checks it before use.
 */
package com.jalravo.seriestoday.ui.comments;

import android.text.TextUtils;

import com.jalravo.seriestoday.data.backend.api.TraktSyncService;
import com.jalravo.seriestoday.data.backend.models.trakt.Comment;
import com.jalravo.seriestoday.data.backend.models.trakt.CommentEpisodePost;
import com.jalravo.seriestoday.data.backend.models.trakt.CommentShowPost;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WriteCommentPresenter {

    private WriteCommentActivity view;

    WriteCommentPresenter(WriteCommentActivity view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /**
     * Hiding the send button while the progress indicator shows stops a second submit from
     * starting until a handler restores the button. A null episode means the comment targets the
     * show.
     */
    void submitComment(String comment, Show show, Episode episode, boolean isSpoiler) {
        int commentWordsCount = countWords(comment);

        // Comments shorter than five words are rejected
        if (commentWordsCount < 5) {
            view.highlightLabel();
        } else {
            view.setSendButtonVisible(false);
            view.setProgressVisible(true);

            if (episode == null) {
                postShowComment(comment, show, isSpoiler);
            } else {
                postEpisodeComment(comment, episode, isSpoiler);
            }
        }
    }

    /**
     * Counts whitespace-separated tokens, and null or empty input gives 0. Trimming first stops
     * leading spaces from producing an empty first token. For example "  nice pilot episode  "
     * trims, splits on runs of whitespace and gives 3, and a whitespace-only string counts as 0.
     */
    private int countWords(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }

        int wordCount = 0;
        s = s.trim();

        if (!s.isEmpty()) {
            wordCount = s.split("\\s+").length;
        }

        return wordCount;
    }

    private void postShowComment(String comment, Show show, boolean isSpoiler) {
        CommentShowPost commentShowPost = new CommentShowPost(show, comment, isSpoiler);

        TraktSyncService.createAuthenticated().postShowComment(commentShowPost, new Callback<Comment>() {
            @Override
            public void onResponse(Call<Comment> call, Response<Comment> response) {
                handleCommentResult(response);
            }

            @Override
            public void onFailure(Call<Comment> call, Throwable t) {
                showPostError();
            }
        });
    }

    private void postEpisodeComment(String body, Episode episode, boolean isSpoiler) {
        CommentEpisodePost episodePost = new CommentEpisodePost(episode, body, isSpoiler);

        TraktSyncService.createAuthenticated().postEpisodeComment(episodePost, new Callback<Comment>() {
            @Override
            public void onResponse(Call<Comment> call, Response<Comment> response) {
                handleCommentResult(response);
            }

            @Override
            public void onFailure(Call<Comment> call, Throwable t) {
                showPostError();
            }
        });
    }

    private void handleCommentResult(Response<Comment> response) {
        if (view == null) {
            return;
        }

        if (response.isSuccessful()) {
            view.finishWithComment(response.body());
        } else {
            view.showError();
            view.setSendButtonVisible(true);
            view.setProgressVisible(false);
        }
    }

    private void showPostError() {
        if (view != null) {
            view.showError();
            view.setSendButtonVisible(true);
            view.setProgressVisible(false);
        }
    }

}
