/*
 * Mediates between SeriesView and the Trakt show repository. attachView stores the view, loadShow
 * fetches the show asynchronously, and each callback checks the view when the answer arrives. On
 * success the view gets the show, and the lists button shows only when custom lists exist.
 */
package com.jalravo.seriestoday.ui.series;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.ResponseCallback;
import com.jalravo.seriestoday.data.backend.api.TraktShowRepository;
import com.jalravo.seriestoday.data.backend.database.CustomListsRealm;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;

/**
 * Loads one show's details for the attached view. A result arriving after detachView is dropped.
 */
public class SeriesPresenter {

    private final TraktShowRepository showRepository;
    private final CustomListsRealm customLists;
    /**
     * Null before attachView and after detachView; the callbacks read it at arrival time, not at
     * request time.
     */
    private SeriesView view;

    public SeriesPresenter(TraktShowRepository showRepository, CustomListsRealm customLists) {
        this.showRepository = showRepository;
        this.customLists = customLists;
    }

    public void attachView(SeriesView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void loadShow(long showId) {
        showRepository.getShowDetails(showId, new ResponseCallback<Show>() {
            @Override
            public void onSuccess(Show show) {
                if (view == null) return;
                view.onShowLoaded(show);
                // Checked on each load, so lists created since the last load are reflected.
                view.setListsButtonVisible(!customLists.isEmpty());
            }

            @Override
            public void onError(Throwable error) {
                // Shows a fixed message; the error itself is not passed to the view.
                if (view != null) view.showError(R.string.series_not_loaded);
            }
        });
    }
}
