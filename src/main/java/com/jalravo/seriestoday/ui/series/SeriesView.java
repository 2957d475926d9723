package com.jalravo.seriestoday.ui.series;

import com.jalravo.seriestoday.data.backend.models.trakt.Show;

/**
 * What SeriesPresenter tells the details screen.
 */
public interface SeriesView {

    void onShowLoaded(Show show);

    /**
     * True shows the custom-lists button, which is only of use when a custom list exists.
     */
    void setListsButtonVisible(boolean visible);

    void showError(int resId);
}
