/*
 * Reads the followed shows from the local database and hands them to the page, sorted by the sort
 * type saved in preferences and with the 12-hour time preference. For each show without a positive
 * TVDB id it also requests the show details and writes the returned TVDB id back to the database.
 * Those writes do not change the list already given to the page.
 */
package com.jalravo.seriestoday.ui.main.followed;

import android.util.Log;

import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.AppPreferences.PreferenceKey;
import com.jalravo.seriestoday.data.ResponseCallback;
import com.jalravo.seriestoday.data.backend.api.TraktShowRepository;
import com.jalravo.seriestoday.data.backend.database.SeriesDao;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.image.sort.ShowComparator;
import com.jalravo.seriestoday.image.sort.SortType;

import java.util.HashMap;
import java.util.List;

class FollowedPresenter {

    private FollowedPage page;

    FollowedPresenter(FollowedPage page) {
        this.page = page;
    }

    private void updateTvdbIds(List<Show> shows) {
        for (final Show show : shows) {
            // Shows with a TVDB id above 0 count as resolved; an id of 0 or below is looked up.
            if (show.getIds().getTvdb() > 0) continue;

            final Long traktId = show.getIds().getTrakt();
            TraktShowRepository.create().getShowDetails(traktId, new ResponseCallback<Show>() {
                @Override
                public void onSuccess(Show updatedShow) {
                    // Each success opens and closes its own DAO, separate from the one used in
                    // loadShows.
                    SeriesDao dao = SeriesDao.create();
                    dao.updateTvdbId(traktId, updatedShow.getIds().getTvdb());
                    dao.close();
                }

                @Override
                public void onError(Throwable error) {
                    Log.w("FollowedPresenter", "Error when updating TVDB ID: " + error.getMessage());
                }
            });
        }

    }

    void loadShows() {
        SeriesDao dao = SeriesDao.create();

        final List<Show> shows = dao.getFollowedShows();
        // The DAO is closed before any network request is started.
        dao.close();

        updateTvdbIds(shows);

        page.setItems(shows, new HashMap<>(), new ShowComparator(SortType.fromName(AppPreferences.getPreferenceValue(PreferenceKey.FOLLOW_SCREEN_SORT_TYPE))),
                AppPreferences.getBoolean(PreferenceKey.IS_12_HOUR_FORMAT));
    }
}
