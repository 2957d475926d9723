package com.jalravo.seriestoday.ui.comments;

import com.jalravo.seriestoday.data.backend.api.TraktSyncService;
import com.jalravo.seriestoday.data.backend.models.trakt.Comment;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;

import e.d_2;
import e.r;

import java.util.List;

public class CommentsPresenter {

    private CommentsActivity activity;

    /**
     * Holds the activity until detach, and callbacks arriving later are dropped.
     */
    CommentsPresenter(CommentsActivity activity) {
        this.activity = activity;
    }

    private void handleResponse(r<List<Comment>> response) {
        // Null after detach, so a response that arrives once the activity is gone does nothing.
        if (activity != null) {
            if (response.c()) activity.showComments(response.d());
            else activity.showError();
        }
    }

    private void handleError() {
        if (activity != null) activity.showError();
    }

    public void detach() {
        activity = null;
    }

    void loadComments(long showId) {
        // A new authenticated service is made for each load.
        TraktSyncService service = TraktSyncService.createAuthenticated();

        // The two callback overloads differ by their second argument, and the one taking a
        // Throwable goes to handleError.
        service.getShowComments(showId, new d_2<List<Comment>>() {
            @Override
            public void a(e.b_2<List<Comment>> call, r<List<Comment>> response) {
                handleResponse(response);
            }

            @Override
            public void a(e.b_2<List<Comment>> call, Throwable t) {
                handleError();
            }
        });
    }

    void loadEpisodeComments(long showId, Episode episode) {
        TraktSyncService service = TraktSyncService.createAuthenticated();

        // Same handling as loadComments, and only the request differs.
        service.getEpisodeComments(showId, episode, new d_2<List<Comment>>() {
            @Override
            public void a(e.b_2<List<Comment>> call, r<List<Comment>> response) {
                handleResponse(response);
            }

            @Override
            public void a(e.b_2<List<Comment>> call, Throwable t) {
                handleError();
            }
        });
    }
}
