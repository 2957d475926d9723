/*
 * Builds a watchlist factory for each widget binding: reads items from the repository, closes it,
 * sorts the items by date and marks the first item of each day before handing them over.
 */
package com.jalravo.seriestoday.widgets.watchlist;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.data.backend.models.WidgetWatchlistByDateItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WatchlistWidgetService extends RemoteViewsService {

    private void sortByDate(List<WidgetWatchlistByDateItem> data) {
        Collections.sort(data, new Comparator<WidgetWatchlistByDateItem>() {
            public int compare(WidgetWatchlistByDateItem t1, WidgetWatchlistByDateItem t2) {
                // Sorts ascending by date; equal dates return 0, and Collections.sort is stable,
                // so they keep repository order.
                if (t1.date.before(t2.date)) {
                    return -1;
                } else if (t1.date.after(t2.date)) {
                    return 1;
                }
                return 0;
            }
        });
    }

    // Marks the first item of each date so the date header is shown once per day
    private void markFirstDateItems(List<WidgetWatchlistByDateItem> items) {
        Set<String> markedDates = new HashSet<>();
        for (WidgetWatchlistByDateItem item : items) {
            String key = item.getDateString();
            if (!markedDates.contains(key)) {
                item.showDate = true;
                markedDates.add(key);
            }
        }
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        WatchlistRepository dataManager = WatchlistRepository.create();
        List<WidgetWatchlistByDateItem> data = dataManager.getWidgetItems();
        dataManager.close();
        sortByDate(data);
        // Marking must follow the sort: items at day A 20:00, day B 09:00 and day A 21:00 sort to
        // A 20:00, A 21:00, B 09:00, and the headers land on A 20:00 and B 09:00.
        markFirstDateItems(data);
        return new WatchlistWidgetFactory(getApplicationContext(), data, intent);
    }
}
