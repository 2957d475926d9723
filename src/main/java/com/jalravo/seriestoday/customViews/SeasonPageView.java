/*
 * Shows one season of a show as a ListView backed by an EpisodesAdapter, and falls back to an
 * empty-state view when there are no rows. setSeason has to come first. It stores the show and
 * season, flags the next episode, sorts the episodes in place and binds them. While the page is
 * attached it is registered on the default EventBus. When an event carries its own season number,
 * it moves all of the season's episodes between history and watchlist through
 * HistoryWatchlistManager. It then rebinds the list and sets the watchlist-refresh pref.
 */
package com.jalravo.seriestoday.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalravo.seriestoday.AppController;
import com.jalravo.seriestoday.Prefs;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.adapters.EpisodesAdapter;
import com.jalravo.seriestoday.backend.managers.HistoryWatchlistManager;
import com.jalravo.seriestoday.backend.models.trakt.Episode;
import com.jalravo.seriestoday.backend.models.trakt.Season;
import com.jalravo.seriestoday.backend.models.trakt.Show;
import com.jalravo.seriestoday.enums.PrefKey;
import com.jalravo.seriestoday.events.EpisodesWatchedEvent;
import com.jalravo.seriestoday.events.SeasonWatchedEvent;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("ConstantConditions")
public class SeasonPageView extends RelativeLayout {
    @InjectView(R.id.episodesList)
    ListView episodesList;
    @InjectView(R.id.emptyView)
    EmptyView emptyView;
    private Show show;
    private Season season;
    private EpisodesAdapter adapter;

    public SeasonPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeasonPageView(Context context) {
        this(context, null);
    }

    public SeasonPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The adapter is built once with the application context and reused on every rebind.
        adapter = new EpisodesAdapter(getContext().getApplicationContext());
        inflate(context, R.layout.view_season, this);
        ButterKnife.inject(this);
    }

    private void sortEpisodes() {
        // Sorts the season's own episode list in place, using the order EpisodeComparator defines,
        // so the list the adapter later receives is already sorted.
        Collections.sort(season.getEpisodes(), new EpisodeComparator(this));
    }


    /**
     * When checked, every episode of the season leaves the watchlist and goes into history. When
     * unchecked, the episodes are only removed from history and are not put back on the watchlist.
     */
    private void handleSeasonWatched(SeasonWatchedEvent event) {
        if (event.checked) {
            HistoryWatchlistManager.getInstance().removeFromWatchlist(season.getEpisodes());
            HistoryWatchlistManager.getInstance().addToHistory(show, season.getEpisodes(), false);
        } else {
            HistoryWatchlistManager.getInstance().removeFromHistory(season.getEpisodes());
        }
        setListAdapter(season.getEpisodes());
        Prefs.put(PrefKey.IS_REFRESH_WATCHLIST_NEEDED, true);
    }

    /**
     * When checked, every episode of the season leaves history and goes onto the watchlist. When
     * unchecked, the episodes are only removed from the watchlist.
     */
    private void handleEpisodesWatched(EpisodesWatchedEvent event) {
        if (event.checked) {
            HistoryWatchlistManager.getInstance().removeFromHistory(season.getEpisodes());
            HistoryWatchlistManager.getInstance().addToWatchlist(show, season.getEpisodes());
        } else {
            HistoryWatchlistManager.getInstance().removeFromWatchlist(season.getEpisodes());
        }
        setListAdapter(season.getEpisodes());
        Prefs.put(PrefKey.IS_REFRESH_WATCHLIST_NEEDED, true);
    }

    public void showEmptyView(int drawableRes, String message) {
        emptyView.setContent(message, drawableRes);
        emptyView.setVisibility(VISIBLE);
    }

    /**
     * show has to be stored before setListAdapter runs, because it passes show to the adapter.
     */
    public void setSeason(Season season, Show show) {
        this.show = show;
        this.season = season;
        markNextEpisode(season, season.getEpisodes());
        sortEpisodes();
        setListAdapter(season.getEpisodes());
    }

    /**
     * Does nothing when episodes is null or the season finds no next episode. Otherwise it flags
     * each episode whose Trakt id equals the next one's, comparing with equals rather than by
     * reference. It only sets flags and never clears them.
     */
    public void markNextEpisode(Season season, List<Episode> episodes) {
        if (episodes != null) {
            Episode nextEpisode = season.findNextEpisode();
            if (nextEpisode != null) {
                for (Episode e : episodes) {
                    if (e.getIds().getTrakt().equals(nextEpisode.getIds().getTrakt()))
                        e.setNextEpisode(true);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach means only pages currently in a window
        // receive events. The bus finds the onEvent methods by their name.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    // Only react to events addressed to this page's season
    public void onEvent(SeasonWatchedEvent event) {
        // Needs season to be set already. The handler gets a new event whose season number is 0,
        // and only its checked flag is read.
        if (event.seasonNumber == season.getNumber().longValue())
            handleSeasonWatched(new SeasonWatchedEvent(event.checked, 0L));
    }

    public void onEvent(EpisodesWatchedEvent event) {
        // Uses the same season-number filter as the season event, and passes only the checked flag
        // on.
        if (event.seasonNumber == season.getNumber().longValue())
            handleEpisodesWatched(new EpisodesWatchedEvent(event.checked, 0L));
    }

    public void setListAdapter(List<Episode> episodes) {
        // The adapter is set again on every call before its data is replaced.
        episodesList.setAdapter(adapter);
        adapter.setEpisodes(episodes, show);
        // The empty view is shown when the adapter reports zero rows, for example for a season
        // with no episodes.
        if (adapter.getCount() == 0)
            showEmptyView(R.drawable.ic_empty_list, AppController.getInstance().getString(R.string.empty_season_message));
        // Fades the list in over 500 ms on every rebind, including rebinds triggered by events.
        YoYo.with(Techniques.FadeIn).duration(500).playOn(episodesList);
    }
}
