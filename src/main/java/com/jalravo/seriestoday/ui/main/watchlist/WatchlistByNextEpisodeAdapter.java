/*
 * Shows one row per entry given to setItems, each pairing a series with one of its episodes, and
 * binds it to a WatchlistByNextEpisodeItemView. Unlike the by-date adapter, it passes no
 * compact-mode flag to its views. Dismissing a row records the episode in history and removes it
 * from the repository. It then posts HistoryChangedEvent and WatchlistRefreshEvent and schedules a
 * sync job. The adapter's list changes only when setItems is called.
 */
package com.jalravo.seriestoday.ui.main.watchlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.jalravo.seriestoday.data.backend.database.CustomListsRealm;
import com.jalravo.seriestoday.data.backend.database.HistoryDao;
import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.data.backend.models.WatchlistByNextEpisodeItem;
import com.jalravo.seriestoday.data.backend.models.realm.WatchlistItem;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Ids;
import com.jalravo.seriestoday.data.backend.models.trakt.Images;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.holders.HistoryChangedEvent;
import com.jalravo.seriestoday.holders.WatchlistRefreshEvent;
import com.jalravo.seriestoday.image.DisplayPrefs;
import com.jalravo.seriestoday.services.SyncTraktEpisodesJob;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class WatchlistByNextEpisodeAdapter extends BaseAdapter implements WatchlistByNextEpisodeItemView.OnNextEpisodeDismissListener{

    /**
     * The adapter's own copy of entries. setItems clears and refills it, and every position
     * argument indexes it.
     */
    private List<WatchlistByNextEpisodeItem> items = new ArrayList<>();

    private final Context context;
    private final WatchlistRepository repository;
    private FirebaseJobDispatcher jobDispatcher;
    private final HistoryDao historyDao;
    private final boolean hideSpoilers;
    private boolean isOnline = true;

    WatchlistByNextEpisodeAdapter(Context context, FirebaseJobDispatcher jobDispatcher, WatchlistRepository repository, HistoryDao historyDao, CustomListsRealm customListsRealm) {
        this.context = context;
        isOnline = DisplayPrefs.isOnline(context.getApplicationContext());
        this.jobDispatcher = jobDispatcher;
        this.repository = repository;
        this.historyDao = historyDao;
        // Spoilers are hidden whenever customListsRealm holds anything.
        this.hideSpoilers = !customListsRealm.isEmpty();
    }

    @SuppressWarnings("ConstantConditions")
    private void markEpisodeWatched(int position) {
        // The position indexes the list as it was last set. After a removal, that list still holds
        // the removed entry until setItems runs again.
        WatchlistItem watchlistItem = items.get(position).watchlistItem;

        // Builds a minimal Show from the watchlist item: title, series id, TVDB id, and raw
        // backdrop and poster paths. All other fields are null or zero.
        Show show = new Show(watchlistItem.getSeriesTitle(), 0, new Ids(watchlistItem.getSeriesId(), watchlistItem.getSeriesIdTvdb(), 0L, null),
                null, null, null, null,
                null, 0.0, 0L, null,
                new Images(new Images.Size(null, null, watchlistItem.getBackdropPathRaw()),
                        new Images.Size(null, null, watchlistItem.getPosterPathRaw()),
                        null, null, null), null);
        Episode episode = new com.jalravo.seriestoday.data.backend.models.trakt.Episode(items.get(position).episodeRealm);
        historyDao.addEpisode(show, episode, false);

        // The episode is removed by its id, not by its row position.
        repository.removeEpisodeById(items.get(position).episodeRealm.getId());

        // Both events are posted before the sync job is scheduled.
        EventBus.getDefault().post(new HistoryChangedEvent());
        EventBus.getDefault().post(new WatchlistRefreshEvent());
        SyncTraktEpisodesJob.scheduleJob(jobDispatcher);
    }

    @Override
    public void dismiss(int position) {
        markEpisodeWatched(position);
    }

    /**
     * The entries are copied, so later changes to the caller's list are not seen.
     */
    public void setItems(List<WatchlistByNextEpisodeItem> items) {
        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    public WatchlistByNextEpisodeItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        // The row's position is used as its id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused by casting it, which works only if the list passes back views
        // this adapter created.
        WatchlistByNextEpisodeItemView itemView = (convertView == null)
                ? new WatchlistByNextEpisodeItemView(context)
                : (WatchlistByNextEpisodeItemView) convertView;

        itemView.bind(getItemAt(position), position, isOnline, hideSpoilers);
        // The listener is set on every bind, so a recycled row reports to this adapter.
        itemView.setOnDismissListener(this);

        return itemView;
    }
}
