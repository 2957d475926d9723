/*
 * Fetches history items from the given HistoryDao and passes them straight to its HistoryPage,
 * synchronously on the calling thread.
 */
package com.jalravo.seriestoday.ui.main.history;

import com.jalravo.seriestoday.data.backend.database.HistoryDao;
import com.jalravo.seriestoday.data.backend.models.realm.HistoryItem;

import java.util.List;

class HistoryPagePresenter {

    private HistoryPage page;


    HistoryPagePresenter(HistoryPage page) {
        this.page = page;
    }


    void loadItems(HistoryDao repository) {
        List<HistoryItem> items = repository.getHistoryItems();
        page.setHistoryAdapterItems(items);
    }

}
