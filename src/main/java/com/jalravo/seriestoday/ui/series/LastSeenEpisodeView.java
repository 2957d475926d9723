/*
 * Lets the user pick the last episode of a show they have watched and then rewrites the stored
 * history and watchlist to match. The choice is made with a seek bar and plus and minus steps over
 * a flat episode list. setStorages and setData must both be called before the OK button is
 * pressed. setData flattens the seasons into that list behind a placeholder at index 0. Every
 * progress change goes through onProgressChanged, whether dragged or set by the buttons, and it
 * keeps position and the label in step. Confirming saves, schedules a sync job and then notifies
 * the listener.
 */
package com.jalravo.seriestoday.ui.series;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ThemeManager.ThemeColors;
import com.jalravo.seriestoday.data.backend.database.HistoryDao;
import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Season;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.services.SyncTraktEpisodesJob;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LastSeenEpisodeView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    // Placeholder at position 0 meaning "no episode seen"
    private final static Episode EMPTY_EPISODE = new Episode(null, null, null, null, null, null, false, null);

    @BindView(R.id.episode_seekbar) SeekBar seekBar;
    @BindView(R.id.episode) TextView episodeText;
    @BindView(R.id.label) TextView label;
    @BindView(R.id.ok_button) Button okButton;
    @BindView(R.id.until_next_button) Button untilNextButton;
    @BindView(R.id.cancel_button) TextView cancelButton;
    @BindView(R.id.plus_image) ImageView plusImage;
    @BindView(R.id.minus_image) ImageView minusImage;

    private WatchlistRepository watchlistRepository;
    private HistoryDao historyDao;
    private EpisodeSelectionListener listener;

    /**
     * Index 0 holds EMPTY_EPISODE and indexes 1 onward hold the episodes in season order, so a
     * seek bar progress value is directly an index into this list.
     */
    private final List<Episode> episodes = new ArrayList<>();
    /**
     * Index of the last episode counted as seen; 0 means none.
     */
    private int position;
    private Show show;
    private Episode selectedEpisode;

    public LastSeenEpisodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LastSeenEpisodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The layout must be inflated into this view before binding, or ButterKnife would find no
        // child views to assign.
        inflate(context, R.layout.last_seen_episode_view, this);
        ButterKnife.bind(this);

        setupListeners();

        label.setTextColor(getResources().getColor(ThemeColors.getPrimaryLightColor()));
    }

    private void setupListeners() {
        seekBar.setOnSeekBarChangeListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        untilNextButton.setOnClickListener(this);
        plusImage.setOnClickListener(this);
        minusImage.setOnClickListener(this);
    }

    /**
     * Mutates the caller's list in place, dropping any season numbered 0 or with no episodes.
     * Removing through the iterator avoids the ConcurrentModificationException that removing
     * inside a for-each loop would raise.
     */
    private void removeEmptySeasons(List<Season> seasons) {
        Iterator<Season> iterator = seasons.iterator();
        while (iterator.hasNext()) {
            Season season = iterator.next();
            if (season.getNumber() == 0 || season.getEpisodes().isEmpty()) {
                iterator.remove();
            }
        }
    }

    /**
     * Moves to the episode just before selectedEpisode, matched by Trakt id. With the selected
     * episode at index 3, position becomes 2, so everything before it counts as seen. If nothing
     * matches, nothing changes.
     */
    private void seekToSelectedEpisode() {
        if (selectedEpisode == null) return;

        for (int i = 1; i < episodes.size(); i++) {
            if (selectedEpisode.getIds().getTrakt().longValue() == episodes.get(i).getIds().getTrakt().longValue()) {
                position = i - 1;
                // setProgress fires onProgressChanged, which refreshes the label.
                seekBar.setProgress(position);
                break;
            }
        }
    }

    private void saveLastSeenEpisode() {
        // A view over indexes 1 to position; with position 0 it is empty.
        List<Episode> selectedEpisodes = episodes.subList(1, position + 1);

        // The show's existing history and watchlist entries are cleared first, so the new split
        // replaces them rather than adding to them.
        historyDao.removeSeriesHistory(show.getIds().getTrakt());
        watchlistRepository.removeSeries(show.getIds().getTrakt());

        // Example: with four real episodes and position 2, history gets indexes 1 and 2 and the
        // watchlist gets indexes 3 and 4.
        if (position != 0) {
            historyDao.addEpisodes(show, new ArrayList<>(selectedEpisodes));
            watchlistRepository.addEpisodes(show, new ArrayList<>(episodes.subList(position + 1, episodes.size())));
        } else {
            // With nothing seen, every real episode goes to the watchlist.
            watchlistRepository.addEpisodes(show, episodes.subList(1, episodes.size()));
        }

        SyncTraktEpisodesJob.scheduleJob(App.createJobDispatcher(getContext()));
    }

    public void setStorages(WatchlistRepository watchlistRepository, HistoryDao historyDao) {
        this.watchlistRepository = watchlistRepository;
        this.historyDao = historyDao;
    }

    /**
     * The placeholder is inserted at index 0 after the real episodes are added. The seek bar max
     * is the last index, so progress can reach every entry including the placeholder.
     */
    public void setData(List<Season> seasons, Show show, Episode selectedEpisode) {
        this.show = show;
        this.selectedEpisode = selectedEpisode;

        removeEmptySeasons(seasons);
        for (Season season : seasons) episodes.addAll(season.getEpisodes());
        episodes.add(0, EMPTY_EPISODE);
        seekBar.setMax(episodes.size() - 1);

        // Position starts at 0, the placeholder, so the label starts as "None".
        episodeText.setText("None");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.plus_image: {
                // Stepping stays within 0 to episodes.size() - 1, and setProgress then calls
                // onProgressChanged with the new value.
                if (position < episodes.size() - 1) {
                    seekBar.setProgress(++position);
                }
                break;
            }

            case R.id.minus_image: {
                if (position > 0) {
                    seekBar.setProgress(--position);
                }
                break;
            }

            case R.id.ok_button: {
                saveLastSeenEpisode();
                listener.onConfirm();
                break;
            }

            case R.id.cancel_button: {
                listener.onCancel();
                break;
            }

            // Jumps to the episode before the one passed to setData; does nothing if that was
            // null.
            case R.id.until_next_button: {
                seekToSelectedEpisode();
                break;
            }
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (episodes.size() < progress) return;
        position = progress;
        // Shows "None" for the placeholder, otherwise a zero-padded code: season 1 episode 5 gives
        // "S01 E05".
        episodeText.setText((episodes.get(progress).getIds() == null) ? "None" : String.format("S%02d E%02d", episodes.get(progress).getSeason(), episodes.get(progress).getNumber()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void setOnEpisodeSelectedListener(EpisodeSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the host: onConfirm runs after the choice is saved, and onCancel runs without
     * anything being saved.
     */
    public interface EpisodeSelectionListener {
        void onConfirm();
        void onCancel();
    }

}
