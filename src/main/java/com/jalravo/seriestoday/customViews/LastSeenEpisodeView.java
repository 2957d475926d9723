/*
 * Lets the user pick the last episode of a show they have seen, then records that choice. setData
 * flattens the show's seasons into one episode list with a placeholder at index 0 and sizes the
 * seek bar to it. The seek bar and the plus image both move the shared progress index. The OK
 * button splits the list at that index into watched and unwatched episodes and hands both to
 * HistoryWatchlistManager before calling the listener; cancel only calls the listener.
 */
package com.jalravo.seriestoday.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.backend.managers.HistoryWatchlistManager;
import com.jalravo.seriestoday.backend.models.trakt.Episode;
import com.jalravo.seriestoday.backend.models.trakt.Season;
import com.jalravo.seriestoday.backend.models.trakt.Show;
import com.jalravo.seriestoday.utils.ColorHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LastSeenEpisodeView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Episodes of all kept seasons, in season order; because of the placeholder at index 0, a seek
     * bar position equals the number of episodes seen.
     */
    private final List<Episode> episodes = new ArrayList<>();
    @InjectView(R.id.episode_seekbar) SeekBar seekBar;
    @InjectView(R.id.episode) TextView episodeText;
    @InjectView(R.id.label) TextView label;
    @InjectView(R.id.ok_button) Button okButton;
    @InjectView(R.id.cancel_button) TextView cancelButton;
    @InjectView(R.id.plus_image) ImageView plusImage;
    private EpisodeSelectedListener listener;
    /**
     * Current seek bar position, from 0 (none seen) up to episodes.size() - 1.
     */
    private int progress;
    private Show show;

    public LastSeenEpisodeView(Context context) {
        this(context, null);
    }

    public LastSeenEpisodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LastSeenEpisodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.last_seen_episode_view, this);
        // Fields must be injected before setListeners and the label colour call, which dereference
        // them.
        ButterKnife.inject(this);

        setListeners();
        label.setTextColor(getResources().getColor(ColorHelper.getAccentColor()));
    }

    private void setListeners() {
        seekBar.setOnSeekBarChangeListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        plusImage.setOnClickListener(this);
    }

    /**
     * Removes every season numbered 0 and every season with no episodes from the caller's own
     * list; the remaining seasons keep their order.
     */
    private void removeEmptySeasons(List<Season> seasons) {
        Iterator<Season> iterator = seasons.iterator();
        while (iterator.hasNext()) {
            Season next = iterator.next();
            if (next.getNumber() != 0 && next.getEpisodes().size() != 0) continue;
            iterator.remove();
        }
    }

    private void markEpisodesWatched() {
        if (progress != 0) {
            // With 10 episodes and progress 3, indexes 1..3 (three episodes) become watched and
            // 4..10 (seven) unwatched; starting at 1 skips the placeholder.
            ArrayList<Episode> watched = new ArrayList<>(episodes.subList(1, progress + 1));
            HistoryWatchlistManager.getInstance().addToHistory(show, watched, false);
            HistoryWatchlistManager.getInstance().removeFromWatchlist(watched);

            ArrayList<Episode> notWatched = new ArrayList<>(episodes.subList(progress + 1, episodes.size()));
            HistoryWatchlistManager.getInstance().removeFromHistory(show, notWatched);
            HistoryWatchlistManager.getInstance().addToWatchlist(notWatched);
        } else {
            // Progress 0 means nothing seen, so every real episode goes to the watchlist and out
            // of history.
            HistoryWatchlistManager.getInstance().addToWatchlist(episodes.subList(1, episodes.size()));
            HistoryWatchlistManager.getInstance().removeFromHistory(show, episodes.subList(1, episodes.size()));
        }
    }

    public void setData(List<Season> seasons, Show show) {
        this.show = show;
        removeEmptySeasons(seasons);
        for (Season s : seasons) this.episodes.addAll(s.getEpisodes());
        // Index 0 is an empty placeholder meaning "no episode seen yet"
        this.episodes.add(0, new Episode(null, null, null, null, null, null, false, null));
        // Max equals the count of real episodes, so 10 episodes give a range of 0..10.
        this.seekBar.setMax(this.episodes.size() - 1);
        this.episodeText.setText("None");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_button:
                markEpisodesWatched();
                listener.onEpisodeSelected();
                break;
            case R.id.cancel_button:
                listener.onSelectionCancelled();
                break;
            case R.id.plus_image:
                // Stops at the last index; setProgress also fires onProgressChanged, which
                // refreshes the text and stores the same value.
                if (progress < episodes.size() - 1) {
                    progress = progress + 1;
                    seekBar.setProgress(progress);
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar s, int value, boolean fromUser) {
        progress = value;
        final Episode episode = episodes.get(value);
        // The placeholder has null ids and shows "None"; otherwise season 2 episode 5 reads "S02
        // E05".
        episodeText.setText(episode.getIds() == null ? "None" : String.format("S%02d E%02d", episode.getSeason(), episode.getNumber()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    public void setOnEpisodeSelectedListener(EpisodeSelectedListener listener) {
        this.listener = listener;
    }
}
