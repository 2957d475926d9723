/*
 * A card tile for one episode of a show. The constructor inflates the layout, binds the child
 * views, wires clicks and tints the accent elements; bindEpisode then fills the tile from an
 * Episode and its Show. Tapping the card expands or collapses the overview and loads a screenshot
 * thumbnail. Tapping the eye icon cycles the episode through watchlist, history and neither,
 * updates the icon and raises the watchlist-refresh flag. The episode and show stored by
 * bindEpisode are read by the click handlers, so bindEpisode must run before any click.
 */
package com.jalravo.seriestoday.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jalravo.seriestoday.Prefs;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.backend.models.trakt.Episode;
import com.jalravo.seriestoday.backend.models.trakt.Show;
import com.jalravo.seriestoday.constants.PrefKey;
import com.jalravo.seriestoday.utils.ColorHelper;
import com.jalravo.seriestoday.utils.DateFormatter;
import com.jalravo.seriestoday.utils.DateHelper;
import com.jalravo.seriestoday.utils.IconResolver;
import com.jalravo.seriestoday.utils.ThemeHelper;
import com.squareup.picasso.Picasso;

public class EpisodeTileView extends FrameLayout implements View.OnClickListener {
    @InjectView(R.id.episodeNumber)
    TextView episodeNumber;
    @InjectView(R.id.episodeEyeIcon)
    ImageView episodeEye;
    @InjectView(R.id.episodeDate)
    TextView episodeDate;
    @InjectView(R.id.episodeTitle)
    TextView episodeTitle;
    @InjectView(R.id.episodeNext)
    TextView episodeIsNext;
    @InjectView(R.id.episodeImage)
    ImageView episodeImage;
    @InjectView(R.id.episodeDescription)
    TextView episodeDescription;
    @InjectView(R.id.wrapperEpisode)
    CardView episodeTile;

    @InjectView(R.id.separator)
    TextView separator;

    /**
     * Null until bindEpisode runs, and both toggleWatchlist and loadThumbnail dereference it.
     */
    private Episode episode;
    private Show currentShow;

    public EpisodeTileView(Context context) {
        this(context, null);
    }

    public EpisodeTileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here. The layout must be inflated before ButterKnife.inject can find the
     * children, and injection must come before bindListeners and applyTheme, which use the
     * injected fields.
     */
    public EpisodeTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_tile_episode, this);
        ButterKnife.inject(this);

        bindListeners();
        applyTheme();
    }

    private void bindListeners() {
        episodeTile.setOnClickListener(this);
        episodeEye.setOnClickListener(this);
    }

    /**
     * The theme is set from the saved preference first, and only then is the accent color read and
     * applied to the separator background and the "next" label.
     */
    private void applyTheme() {
        ThemeHelper.setTheme(Prefs.getThemeName(PrefKey.THEME));
        separator.setBackgroundColor(getResources().getColor(ColorHelper.getAccentColor()));
        episodeIsNext.setTextColor(getResources().getColor(ColorHelper.getAccentColor()));
    }

    /**
     * Returns every view that bindEpisode may change to its default. Otherwise a tile bound again
     * would keep the previous episode's accent color, bold number, expanded description or image.
     */
    private void resetViews() {
        episodeDate.setText("");
        episodeTitle.setText("");
        episodeNumber.setText("");
        episodeNumber.setTextColor(getResources().getColor(R.color.textWhite));
        episodeNumber.setTypeface(null, Typeface.NORMAL);
        episodeDescription.setVisibility(View.GONE);
        episodeIsNext.setVisibility(View.GONE);
        episodeImage.setVisibility(GONE);
        // Resource 0 clears the drawable, so an old thumbnail cannot flash up when the image is
        // shown again.
        episodeImage.setImageResource(0);
    }

    /**
     * Expanding also loads the thumbnail, and collapsing hides the image along with the
     * description, so the two stay in step.
     */
    private void toggleDescription() {
        if (episodeDescription.getVisibility() == View.GONE) {
            episodeDescription.setVisibility(View.VISIBLE);
            loadThumbnail();
        } else {
            episodeDescription.setVisibility(View.GONE);
            episodeImage.setVisibility(GONE);
        }
    }

    private void loadThumbnail() {
        final String url = episode.getImages().getScreenshot().getThumb();
        if (!TextUtils.isEmpty(url) && !"http://null".equals(url)) {
            episodeImage.setVisibility(VISIBLE);

            Picasso.with(getContext().getApplicationContext())
                    .load(url)
                    .a(com.squareup.b.af.NO_STORE, new com.squareup.b.af[0])
                    .into(episodeImage);
        } else {
            episodeImage.setVisibility(GONE);
        }
    }

    /**
     * Shows "TBA" when there is no air time. Otherwise it shows the formatted air date, and for a
     * future airing it appends the span from today and the 24-hour air time, for example "(…,
     * 20:05)".
     */
    private void setItemDate(Episode episode) {
        if (episode.getAirTimeInCurrentTimezone() == null) {
            episodeDate.setText("TBA");
        } else {
            Time episodeTime = episode.getAirTimeInCurrentTimezone();
            // The current time is taken in the time zone saved in preferences and then cut to
            // midnight. The span is therefore measured from the start of today, and an episode
            // airing later today still counts as after it.
            Time currentTime = new Time(Prefs.getString(PrefKey.TIMEZONE));
            currentTime.setToNow();
            // Keep only the current date
            currentTime.parse3339(currentTime.format3339(true));

            StringBuilder sb = new StringBuilder();
            String currentDate = DateFormatter.formatAirTime(episode.getAirTimeInCurrentTimezone(), false, true);
            sb.append(currentDate);
            if (episodeTime.after(currentTime)) {
                sb.append(" (").append(DateHelper.formatTimeSpan(currentTime.toMillis(false), episodeTime.toMillis(false)));
                // %02d pads both parts, so 9 h 5 min prints as 09:05.
                sb.append(", ").append(String.format("%02d:%02d", episodeTime.hour, episodeTime.minute)).append(")");
            }

            episodeDate.setText(sb.toString());
        }
    }

    /**
     * Cycles the state as follows. If the episode is in the watchlist, it moves to history and
     * shows the done icon. If it is in history, it is removed and shows the gray eye. If it is in
     * neither, it is added to the watchlist with its icon. The refresh flag is set in every
     * branch.
     */
    public void toggleWatchlist() {
        if (episode.isInWatchlist()) {
            episodeEye.setImageResource(R.drawable.ic_action_done);
            episode.removeFromWatchlist();
            episode.addToHistory(currentShow);
        } else {
            if (episode.isInHistory()) {
                episode.removeFromHistory();
                episodeEye.setImageResource(R.drawable.ic_eye_gray);
            } else {
                episode.addToWatchlist(currentShow);
                episodeEye.setImageResource(IconResolver.getWatchlistIcon());
            }
        }

        Prefs.setBoolean(PrefKey.IS_REFRESH_WATCHLIST_NEEDED, true);
    }


    /**
     * resetViews runs first so that nothing from a previous binding survives, and the episode and
     * show are stored for the click handlers. The eye icon mirrors the three states that
     * toggleWatchlist cycles through, with watchlist taking precedence over history.
     */
    public void bindEpisode(Episode episode, Show currentShow) {
        resetViews();
        this.currentShow = currentShow;
        this.episode = episode;
        episodeNumber.setText(String.valueOf(episode.getNumber()));
        episodeTitle.setText(episode.getTitle());
        setItemDate(episode);
        episodeDescription.setText(episode.getOverview());

        // Only the next episode gets the accent color and bold number; resetViews has already
        // restored the defaults for every other episode.
        if (episode.isNextEpisode()) {
            episodeNumber.setTextColor(getResources().getColor(ColorHelper.getAccentColor()));
            episodeNumber.setTypeface(null, Typeface.BOLD);
        }
        episodeIsNext.setVisibility(episode.isNextEpisode() ? View.VISIBLE : View.GONE);


        //Resolve episode eye icon
        if (episode.isInWatchlist()) {
            episodeEye.setImageResource(IconResolver.getWatchlistIcon());
        } else {
            episodeEye.setImageResource(episode.isInHistory()
                    ? R.drawable.ic_action_done
                    : R.drawable.ic_eye_gray);
        }

    }

    @Override
    public void onClick(View v) {
        // The card and the eye icon share this listener, so the clicked view's id tells them
        // apart; any other id is ignored.
        switch (v.getId()) {
            case R.id.wrapperEpisode:
                toggleDescription();
                break;
            case R.id.episodeEyeIcon:
                toggleWatchlist();
                break;
        }
    }
}
