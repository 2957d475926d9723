/*
 * Supplies the widget list's row factory. For each request it takes the current shows from
 * HistoryWatchlistManager and the descriptions map that ShowlyWidgetProvider put in the intent,
 * then passes both, with the intent, to ShowlyRemoteViewsFactory.
 */
package com.jalravo.seriestoday.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.jalravo.seriestoday.backend.managers.HistoryWatchlistManager;
import com.jalravo.seriestoday.backend.models.trakt.Show;

import java.util.HashMap;
import java.util.List;

public class ShowlyWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        List<Show> showList = HistoryWatchlistManager.getInstance().getShows();
        // The extra arrives as a Serializable and is cast back to the HashMap the provider stored.
        HashMap<Long, String> descriptions = (HashMap<Long, String>) intent.getSerializableExtra("DESCRIPTIONS");
        return new ShowlyRemoteViewsFactory(getApplicationContext(), showList, descriptions, intent);
    }
}
