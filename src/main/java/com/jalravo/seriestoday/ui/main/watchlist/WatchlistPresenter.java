/*
 * Reads the repository and gives the page one of three forms. The first is the raw item list. The
 * second is every episode whose hasBeenAired() is false, sorted by date, with the first row of
 * each date string flagged. The third is the first episode per series whose hasBeenAired() is
 * true, sorted by title. The 12-hour flag is read once, when the presenter is built.
 */
package com.jalravo.seriestoday.ui.main.watchlist;

import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.AppPreferences.PreferenceKey;
import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.data.backend.models.WatchlistByDateItem;
import com.jalravo.seriestoday.data.backend.models.WatchlistByNextEpisodeItem;
import com.jalravo.seriestoday.data.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.data.backend.models.realm.WatchlistItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("ConstantConditions")
class WatchlistPresenter {

    private WatchlistPage page;
    private final WatchlistRepository repository;
    private final boolean is12HourFormat;

    WatchlistPresenter(WatchlistPage page, WatchlistRepository repository) {
        this.page = page;
        this.repository = repository;
        // The preference is read only here, so a later change takes effect only in a new
        // presenter.
        this.is12HourFormat = AppPreferences.getBoolean(PreferenceKey.IS_12_HOUR_FORMAT);
    }

    private void sortByDate(List<WatchlistByDateItem> items) {
        Collections.sort(items, new Comparator<WatchlistByDateItem>() {
            @Override
            public int compare(WatchlistByDateItem lhs, WatchlistByDateItem rhs) {
                // Sorts by date, earliest first. Collections.sort is stable, so entries with equal
                // dates keep the order in which they were built.
                if (lhs.date.before(rhs.date)) return -1;
                if (lhs.date.after(rhs.date)) return 1;
                return 0;
            }
        });
    }

    private void sortBySeriesTitle(List<WatchlistByNextEpisodeItem> items) {
        Collections.sort(items, new Comparator<WatchlistByNextEpisodeItem>() {
            @Override
            public int compare(WatchlistByNextEpisodeItem lhs, WatchlistByNextEpisodeItem rhs) {
                // String.compareTo is case-sensitive, so "Zoo" sorts before "alpha".
                return lhs.watchlistItem.getSeriesTitle().compareTo(rhs.watchlistItem.getSeriesTitle());
            }
        });
    }

    /**
     * Must run after sortByDate so the flag lands on the first row of each date. For example, date
     * strings A, A, B give showDate true, unchanged, true. This method only ever sets the flag to
     * true.
     */
    private void markFirstDateHeaders(List<WatchlistByDateItem> items) {
        Set<String> dates = new HashSet<>();
        for (WatchlistByDateItem item : items) {
            String date = item.getDateString();
            if (!dates.contains(date)) {
                item.showDate = true;
                dates.add(date);
            }
        }
    }

    void loadWatchlist() {
        List<WatchlistItem> items = repository.getAllItems();
        // An empty map and a null are passed for the second and third arguments.
        page.setItems(items, new HashMap<Long, String>(), null, is12HourFormat);
    }

    void loadByDate() {
        List<WatchlistItem> items = repository.getAllItems();
        List<WatchlistByDateItem> byDateItems = new ArrayList<>();

        for (WatchlistItem item : items) {
            List<EpisodeRealm> episodes = repository.getSortedEpisodes(item);
            for (EpisodeRealm episode : episodes) {
                WatchlistByDateItem dateItem = new WatchlistByDateItem(item, episode, episode.getAir_date_raw());
                // Only entries whose hasBeenAired() is false are kept.
                if (!dateItem.hasBeenAired()) {
                    byDateItems.add(dateItem);
                }
            }
        }

        sortByDate(byDateItems);
        markFirstDateHeaders(byDateItems);

        page.setWatchlistByDateItems(byDateItems, is12HourFormat);
    }

    void loadByNextEpisode() {
        List<WatchlistItem> items = repository.getAllItems();
        List<WatchlistByNextEpisodeItem> byDateItems = new ArrayList<>();

        for (WatchlistItem item : items) {
            List<EpisodeRealm> episodes = repository.getSortedEpisodes(item);
            for (EpisodeRealm episode : episodes) {
                WatchlistByNextEpisodeItem byNextEpisodeItem = new WatchlistByNextEpisodeItem(item, episode, episode.getAir_date_raw());
                if (byNextEpisodeItem.hasBeenAired()) {
                    byDateItems.add(byNextEpisodeItem);
                    // Stops at the first aired episode in sorted order, so each series adds at
                    // most one entry and a series with none adds nothing.
                    break;
                }
            }
        }

        sortBySeriesTitle(byDateItems);

        page.setWatchlistByNextEpisodeItems(byDateItems);
    }
}
