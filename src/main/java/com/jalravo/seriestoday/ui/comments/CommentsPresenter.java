/*
 * Loads show or episode comments through an authenticated TraktSyncService and reports back to the
 * CommentsActivity it was built with. Both loads share one response path: a successful response
 * goes to showComments with its body, and a failed status or a network failure goes to showError.
 * After detach the activity reference is null, so replies that arrive later are dropped.
 */
package com.jalravo.seriestoday.ui.comments;

import com.jalravo.seriestoday.data.backend.api.TraktSyncService;
import com.jalravo.seriestoday.data.backend.models.trakt.Comment;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class CommentsPresenter {

    private CommentsActivity activity;

    CommentsPresenter(CommentsActivity activity) {
        this.activity = activity;
    }

    private void handleResponse(Response<List<Comment>> response) {
        // This null check is what makes detach work for requests still in flight.
        if (activity != null) {
            if (response.isSuccessful()) activity.showComments(response.body());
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
        // A new service is built for each call; nothing is kept between loads.
        TraktSyncService service = TraktSyncService.createAuthenticated();

        service.getShowComments(showId, new Callback<List<Comment>>() {
            @Override
            public void onResponse(Call<List<Comment>> call, Response<List<Comment>> response) {
                handleResponse(response);
            }

            @Override
            public void onFailure(Call<List<Comment>> call, Throwable t) {
                handleError();
            }
        });
    }

    void loadEpisodeComments(long showId, Episode episode) {
        TraktSyncService service = TraktSyncService.createAuthenticated();

        service.getEpisodeComments(showId, episode, new Callback<List<Comment>>() {
            @Override
            public void onResponse(Call<List<Comment>> call, Response<List<Comment>> response) {
                handleResponse(response);
            }

            @Override
            public void onFailure(Call<List<Comment>> call, Throwable t) {
                handleError();
            }
        });
    }
}
