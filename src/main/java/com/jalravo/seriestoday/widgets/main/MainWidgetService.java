/*
 * Creates the factory for the widget's list. It loads either followed shows or all shows,
 * depending on the current preference, and closes the DAO. It then takes the
 * show-id-to-description map that MainWidgetProvider put in the intent's DESCRIPTIONS extra. The
 * shows are read once here, when the factory is created.
 */
package com.jalravo.seriestoday.widgets.main;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.backend.database.SeriesDao;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;

import java.util.HashMap;
import java.util.List;

public class MainWidgetService extends RemoteViewsService {

    @SuppressWarnings("unchecked")
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {

        SeriesDao seriesDao = SeriesDao.create();
        List<Show> shows = AppPreferences.getBoolean(AppPreferences.PreferenceKey.ONLY_FOLLOWED_SHOWS_WIDGET)
                ? seriesDao.getFollowedShowsInCatalog() : seriesDao.getAllShows();
        seriesDao.close();
        HashMap<Long, String> descriptions = (HashMap<Long, String>) intent.getSerializableExtra("DESCRIPTIONS");
        return new WidgetListFactory(getApplicationContext(), shows, descriptions, intent);
    }

}
