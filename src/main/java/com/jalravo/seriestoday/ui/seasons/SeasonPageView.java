/*
 * Shows one season as a list of episode tiles sorted by episode number, with the next episode
 * flagged and scrolled to. setSeason must run before events arrive, since the handlers read season
 * and show. While attached to a window the page listens on the default EventBus. A season event
 * whose number matches this season moves all its episodes between the history and watchlist
 * stores, schedules SyncTraktEpisodesJob when adding, and reloads the list.
 */
package com.jalravo.seriestoday.ui.seasons;

import android.content.Context;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.backend.database.CustomListsRealm;
import com.jalravo.seriestoday.data.backend.database.HistoryDao;
import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Season;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.holders.SeasonWatchedEvent;
import com.jalravo.seriestoday.holders.SeasonWatchlistEvent;
import com.jalravo.seriestoday.services.SyncTraktEpisodesJob;
import com.jalravo.seriestoday.ui.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SeasonPageView extends RelativeLayout {

    @BindView(R.id.episodesList)
    ListView episodesList;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    private final EpisodesAdapter episodesAdapter;
    private HistoryDao historyDao;
    private WatchlistRepository watchlistRepository;
    private FirebaseJobDispatcher jobDispatcher;
    private Season season;
    private Show show;

    public SeasonPageView(Context context,
                          FirebaseJobDispatcher jobDispatcher,
                          WatchlistRepository watchlistRepository,
                          HistoryDao historyDao,
                          CustomListsRealm customListsRealm) {
        super(context);
        this.jobDispatcher = jobDispatcher;
        this.watchlistRepository = watchlistRepository;
        this.historyDao = historyDao;
        // Built before inflation, with the application context, so setListAdapter can use it as
        // soon as the views are bound.
        episodesAdapter = new EpisodesAdapter(getContext().getApplicationContext(), watchlistRepository, historyDao, customListsRealm);

        inflate(context, R.layout.view_season, this);
        // Binding follows inflate because it looks up views in the inflated layout.
        ButterKnife.bind(this);
    }

    private void sortEpisodes() {
        // Sorts the season's own episode list in place by ascending episode number, so the shared
        // Season object is reordered too.
        Collections.sort(season.getEpisodes(), new Comparator<Episode>() {
            public int compare(Episode o1, Episode o2) {
                return o1.getNumber().compareTo(o2.getNumber());
            }
        });
    }

    private void applyHistoryChange(SeasonWatchedEvent change) {
        // Marking watched moves the whole season out of the watchlist and into history, then
        // schedules a sync. Unmarking only removes the episodes from history and leaves the
        // watchlist alone.
        if (change.checked) {
            watchlistRepository.removeEpisodes(season.getEpisodes());
            historyDao.addEpisodes(show, season.getEpisodes());
            SyncTraktEpisodesJob.scheduleJob(jobDispatcher);

        } else {
            historyDao.removeEpisodes(season.getEpisodes());
        }
        // Reattaching the adapter rebuilds the tiles so they show the new store state.
        setListAdapter(season.getEpisodes());
        AppPreferences.setBoolean(AppPreferences.PreferenceKey.IS_REFRESH_WATCHLIST_NEEDED, true);

    }

    private void applyWatchlistChange(SeasonWatchlistEvent change) {
        // Mirror of applyHistoryChange: adding to the watchlist first removes the season's
        // episodes from history.
        if (change.checked) {
            historyDao.removeEpisodes(season.getEpisodes());
            watchlistRepository.addEpisodes(show, season.getEpisodes());
            SyncTraktEpisodesJob.scheduleJob(jobDispatcher);

        } else {
            watchlistRepository.removeEpisodes(season.getEpisodes());
        }
        setListAdapter(season.getEpisodes());
        AppPreferences.setBoolean(AppPreferences.PreferenceKey.IS_REFRESH_WATCHLIST_NEEDED, true);
    }

    private void scrollToEpisode(Episode episode) {
        // The row index is the episode number minus one, so episode 5 selects row 4. This matches
        // the list position only when the sorted episodes run 1, 2, 3 without gaps.
        episodesList.setSelection((int) (episode.getNumber() - 1L));
    }

    public void showEmptyView(int icon, String message) {
        emptyView.showEmptyState(message, icon);
        emptyView.setVisibility(VISIBLE);
    }

    public void setSeason(Season season, Show show) {
        this.show = show;
        this.season = season;
        // Sorting comes before the adapter is set and before the scroll, since scrollToEpisode
        // relies on ascending order.
        sortEpisodes();
        setListAdapter(this.season.getEpisodes());
        markNextEpisode(this.season, this.season.getEpisodes());
    }

    public void markNextEpisode(Season season, List<Episode> episodes) {
        if (episodes == null) return;
        Episode nextEpisode = season.findNextEpisode();
        if (nextEpisode == null) return;
        for (Episode episode : episodes) {
            // Matching is by Trakt id rather than by reference. The flag lands on the episode
            // objects the adapter also holds.
            if (episode.getIds().getTrakt().equals(nextEpisode.getIds().getTrakt())) {
                episode.setNextEpisode(true);
            }
        }
        scrollToEpisode(nextEpisode);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering only while attached means pages the pager has detached receive no season
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void onEvent(SeasonWatchedEvent event) {
        // Every attached page sees each season event, and only the page for the posted season
        // number acts on it.
        if (event.seasonNumber != season.getNumber()) return;
        applyHistoryChange(new SeasonWatchedEvent(event.checked, 0L));
    }

    public void onEvent(SeasonWatchlistEvent event) {
        if (event.seasonNumber != season.getNumber()) return;
        applyWatchlistChange(new SeasonWatchlistEvent(event.checked, 0L));
    }

    public void setListAdapter(List<Episode> episodes) {
        episodesList.setAdapter(episodesAdapter);
        episodesAdapter.setEpisodes(episodes, show);
        if (episodesAdapter.getCount() == 0) {
            showEmptyView(R.drawable.ic_empty_list, App.getInstance().getString(R.string.empty_season_message));
        }
        YoYo.with(Techniques.FadeIn).duration(500L).playOn(episodesList);
    }

}
