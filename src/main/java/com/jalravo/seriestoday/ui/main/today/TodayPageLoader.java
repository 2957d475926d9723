/*
 * Reads shows from the series database for the Today page and hands them to the page together with
 * the shared titles map, a comparator built from the all-screen sort preference, and the 12-hour
 * time preference. Each load opens a new SeriesDao and closes it before calling setItems.
 */
package com.jalravo.seriestoday.ui.main.today;

import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.backend.database.SeriesDao;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.image.sort.ShowComparator;
import com.jalravo.seriestoday.image.sort.SortType;

import java.util.HashMap;
import java.util.List;

class TodayPageLoader {

  private TodayPage page;
  private HashMap<Long, String> titles;

  TodayPageLoader(TodayPage page, HashMap<Long, String> titles) {
    this.page = page;
    this.titles = titles;
  }

  void loadAllShows() {
    SeriesDao dao = SeriesDao.create();
    List<Show> shows = dao.getAllShows();
    dao.close();
    page.setItems(shows, titles,
        new ShowComparator(SortType.fromName(
            AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.ALL_SCREEN_SORT_TYPE))),
        AppPreferences.getBoolean(AppPreferences.PreferenceKey.IS_12_HOUR_FORMAT));
  }

  void loadFollowedShows() {
    SeriesDao dao = SeriesDao.create();
    // Differs from loadAllShows only in this query; the sort still uses the all-screen preference,
    // not the followed-screen one.
    List<Show> shows = dao.getFollowedShowsInCatalog();
    dao.close();
    page.setItems(shows, titles,
        new ShowComparator(SortType.fromName(
            AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.ALL_SCREEN_SORT_TYPE))),
        AppPreferences.getBoolean(AppPreferences.PreferenceKey.IS_12_HOUR_FORMAT));
  }
}
