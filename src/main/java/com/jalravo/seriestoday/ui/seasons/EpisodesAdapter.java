/*
 * List adapter for a season's episodes, drawn as EpisodeTileView tiles. setEpisodes swaps in a new
 * episode list together with the owning show and notifies the list. getView binds each tile with
 * the stores, the show, the 12-hour flag and whether any custom list exists. A recycled tile
 * already tagged with the same Trakt episode id is returned without rebinding.
 */
package com.jalravo.seriestoday.ui.seasons;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.backend.database.CustomListsRealm;
import com.jalravo.seriestoday.data.backend.database.HistoryDao;
import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.ui.main.EpisodeTileView;

import java.util.ArrayList;
import java.util.List;

public class EpisodesAdapter extends BaseAdapter {

    /**
     * Holds the same Episode objects the caller passes in, so flags set on them afterwards are
     * seen by tiles bound later.
     */
    private List<Episode> episodes = new ArrayList<>();
    private Context context;
    private final WatchlistRepository watchlistRepository;
    private final HistoryDao historyDao;
    private Show show;
    private boolean is12HourFormat;
    private boolean hasLists;

    /**
     * The 12-hour setting and whether any custom list exists are read once here. A later change
     * only reaches adapters built after it.
     */
    EpisodesAdapter(Context context,
                    WatchlistRepository watchlistRepository,
                    HistoryDao historyDao,
                    CustomListsRealm customListsRealm) {
        this.context = context;
        this.watchlistRepository = watchlistRepository;
        this.historyDao = historyDao;
        is12HourFormat = AppPreferences.getBoolean(AppPreferences.PreferenceKey.IS_12_HOUR_FORMAT);
        hasLists = !customListsRealm.isEmpty();
    }

    public Episode getEpisode(int position) {
        return episodes.get(position);
    }

    public void setEpisodes(List<Episode> episodes, Show show) {
        // The show is stored because every later getView passes it to the tile.
        this.show = show;
        this.episodes.clear();
        this.episodes.addAll(episodes);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return episodes.size();
    }

    @Override
    public Object getItem(int position) {
        return getEpisode(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read before the view is chosen because it serves both as the recycling check and as the
        // tag written after binding.
        long episodeId = getEpisode(position).getIds().getTrakt();
        EpisodeTileView tileView;
        if (convertView == null) {
            tileView = new EpisodeTileView(context);
        } else {
            tileView = (EpisodeTileView) convertView;
            // Recycled view already shows this episode
            if ((Long) tileView.getTag() == episodeId) return tileView;
        }
        // Stores are set on every rebind, recycled tiles included, before bindEpisode is called.
        tileView.setStores(watchlistRepository, historyDao);
        tileView.bindEpisode(getEpisode(position), show, is12HourFormat, hasLists);
        tileView.setTag(episodeId);

        return tileView;
    }
}
