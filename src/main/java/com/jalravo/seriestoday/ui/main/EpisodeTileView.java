/*
 * Shows one episode as a card with its number, title, air date, description and an eye icon that
 * cycles the episode between the watchlist, the watch history and neither. bindEpisode() fills the
 * views for an Episode and its Show, reading watchlist and history state from the stores handed in
 * by setStores(), which must run first. Clicks on the card, the eye, and the comments and lists
 * buttons all arrive at onClick(). It dispatches by view id to toggle the description, change the
 * watched state, open comments or post a ShowEpisode on the EventBus. Watched-state changes also
 * set a preference flag asking for a watchlist refresh, and two of the three transitions schedule
 * a Trakt episode sync job.
 */
package com.jalravo.seriestoday.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.AppPreferences.PreferenceKey;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.data.backend.database.HistoryDao;
import com.jalravo.seriestoday.data.backend.database.WatchlistRepository;
import com.jalravo.seriestoday.holders.ShowEpisode;
import com.jalravo.seriestoday.services.SyncTraktEpisodesJob;
import com.jalravo.seriestoday.ui.comments.CommentsActivity;
import com.jalravo.seriestoday.image.FormatUtils;
import com.jalravo.seriestoday.image.RelativeDate;

import de.greenrobot.event.EventBus;

import static com.jalravo.seriestoday.data.AppPreferences.PreferenceKey.IS_REFRESH_WATCHLIST_NEEDED;
import static com.jalravo.seriestoday.data.AppPreferences.PreferenceKey.THEME;

public class EpisodeTileView extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.wrapperEpisode)
    CardView episodeTile;

    @BindView(R.id.episodeDate)
    TextView episodeDate;

    @BindView(R.id.episodeTitle)
    TextView episodeTitle;

    @BindView(R.id.episodeNumber)
    TextView episodeNumber;

    @BindView(R.id.episodeNext)
    TextView episodeIsNext;

    @BindView(R.id.episodeDescriptionText)
    TextView episodeDescriptionText;

    @BindView(R.id.episodeDescription)
    LinearLayout episodeDescription;

    @BindView(R.id.episodeEyeIcon)
    ImageView episodeEye;

    @BindView(R.id.commentsLink)
    ImageView commentsButton;

    @BindView(R.id.customListsLink)
    ImageView listsButton;

    @BindView(R.id.separator)
    TextView separator;

    /**
     * Built per tile from the context in the constructor, and used only to schedule the sync job
     * in toggleWatched().
     */
    private FirebaseJobDispatcher jobDispatcher;

    /**
     * Null until setStores() is called; bindEpisode() and toggleWatched() dereference both stores
     * without checks.
     */
    private WatchlistRepository watchlistRepository;
    private HistoryDao historyDao;

    private Episode episode;
    private Show show;

    public EpisodeTileView(Context context) {
        this(context, null);
    }

    public EpisodeTileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EpisodeTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_tile_episode, this);
        ButterKnife.bind(this);

        jobDispatcher = App.createJobDispatcher(context);

        initClickListeners();
        initColors();
    }

    private void setAirDate(Episode episode, boolean crop) {
        // An episode with no air time shows "TBA" and gets no relative suffix.
        if (episode.getAirTimeInCurrentTimezone() == null) {
            episodeDate.setText("TBA");
            return;
        }
        Time airDate = episode.getAirTimeInCurrentTimezone();

        final Time now = new Time(AppPreferences.getPreferenceValue(PreferenceKey.TIMEZONE));
        now.setToNow();
        // Formatting with allDay true writes only the date, so parsing it back moves now to the
        // start of the current day; any air time after that midnight, even one earlier today,
        // counts as upcoming below.
        now.parse3339(now.format3339(true));

        StringBuilder episodeTitle = new StringBuilder();
        episodeTitle.append(FormatUtils.formatTime(episode.getAirTimeInCurrentTimezone(), false, true));

        // Upcoming episodes get a suffix with the days until airing and the air time, giving text
        // of the form "<date> (<days>, <time>)"; crop selects which RelativeDate time pattern is
        // used.
        if (airDate.after(now)) {
            episodeTitle.append(" (");
            episodeTitle.append(RelativeDate.daysUntil(now.toMillis(false), airDate.toMillis(false)));
            episodeTitle.append(", ");
            episodeTitle.append(airDate.format(RelativeDate.timePattern(crop)));
            episodeTitle.append(")");
        }
        episodeDate.setText(episodeTitle.toString());
    }

    private void initClickListeners() {
        episodeTile.setOnClickListener(this);
        episodeEye.setOnClickListener(this);
        commentsButton.setOnClickListener(this);
        listsButton.setOnClickListener(this);
    }

    private void initColors() {
        // Sets the theme index from preferences first, so the primary light color read next
        // matches the stored theme.
        ThemeManager.setThemeIndex(AppPreferences.getInt(THEME));
        int color = ContextCompat.getColor(getContext(), ThemeManager.ThemeColors.getPrimaryLightColor());
        separator.setBackgroundColor(color);
        episodeIsNext.setTextColor(color);
    }

    /**
     * Clears the styling that bindEpisode() adds for a next episode, so a reused tile does not
     * keep the bold themed number or the next label from its previous episode.
     */
    private void resetViews() {
        episodeDate.setText("");
        episodeTitle.setText("");

        episodeNumber.setText("");
        episodeNumber.setTextColor(getResources().getColor(R.color.textWhite));
        episodeNumber.setTypeface(null, Typeface.NORMAL);

        episodeDescription.setVisibility(GONE);
        episodeIsNext.setVisibility(GONE);
    }

    private void toggleDescription() {
        // The comments button is shown and hidden together with the description, so it is visible
        // only while the description is expanded.
        int visibility = (episodeDescription.getVisibility() == GONE) ? VISIBLE : GONE;
        episodeDescription.setVisibility(visibility);
        commentsButton.setVisibility(visibility);
    }

    private void openComments() {
        // The application context is not an Activity, so the intent needs FLAG_ACTIVITY_NEW_TASK
        // to start from it.
        Context context = getContext().getApplicationContext();
        Intent intent = CommentsActivity.createEpisodeIntent(
                context, show.getIds().getTrakt(), show.getTitle(), episode);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void openLists() {
        EventBus.getDefault().post(new ShowEpisode(show, episode));
    }

    public void setStores(WatchlistRepository watchlistRepository, HistoryDao historyDao) {
        this.watchlistRepository = watchlistRepository;
        this.historyDao = historyDao;
    }

    public void bindEpisode(Episode item, Show show, boolean cropFormat, boolean isListVisible) {
        // The reset comes first, so each bind starts from the plain look before next-episode
        // styling is applied.
        resetViews();
        this.show = show;
        this.episode = item;

        episodeNumber.setText(String.valueOf(item.getNumber()));
        episodeTitle.setText(item.getTitle());
        setAirDate(item, cropFormat);

        episodeDescriptionText.setText(episode.getOverview());

        if (item.isNextEpisode()) {
            episodeNumber.setTextColor(getResources().getColor(ThemeManager.ThemeColors.getPrimaryLightColor()));
            episodeNumber.setTypeface(null, Typeface.BOLD);
        }
        episodeIsNext.setVisibility(item.isNextEpisode() ? VISIBLE : GONE);

        listsButton.setVisibility(isListVisible ? VISIBLE : GONE);

        boolean isOnWatchlist = watchlistRepository.containsEpisode(item);
        // The watchlist takes precedence. The history icon is used only when the episode is not on
        // the watchlist.
        int imageRes = isOnWatchlist
                ? ThemeManager.ThemeIcons.getEyeIcon()
                :
                historyDao.isInHistory(item) ?
                        R.drawable.ic_action_done : R.drawable.ic_eye_gray;

        episodeEye.setImageResource(imageRes);
    }

    /**
     * Adds or remove episode to watched episodes when clicking on eye button
     */
    public void toggleWatched() {
        // Each press moves the episode one step around a three-state cycle. An episode on the
        // watchlist moves to history with the done icon, one only in history is removed and shows
        // the gray eye, and one in neither is added to the watchlist with the theme eye. Starting
        // from neither, three presses return the episode to neither, and the icons match the
        // precedence used in bindEpisode().
        if (watchlistRepository.containsEpisode(episode)) {
            episodeEye.setImageResource(R.drawable.ic_action_done);
            watchlistRepository.removeEpisode(episode);
            historyDao.addEpisode(show, episode, true);

            // Schedule next sync
            SyncTraktEpisodesJob.scheduleJob(jobDispatcher);
        } else {
            if (historyDao.isInHistory(episode)) {
                // This transition changes only the local history and schedules no sync job.
                historyDao.removeEpisode(episode.getIds().getTrakt());
                episodeEye.setImageResource(R.drawable.ic_eye_gray);
            } else {
                watchlistRepository.addEpisode(show, episode);
                episodeEye.setImageResource(ThemeManager.ThemeIcons.getEyeIcon());

                // Schedule next sync
                SyncTraktEpisodesJob.scheduleJob(jobDispatcher);
            }
        }

        // Set after every transition, whichever branch ran.
        AppPreferences.setBoolean(IS_REFRESH_WATCHLIST_NEEDED, true);
    }


    @Override
    public void onClick(View v) {
        // Only the four views registered in initClickListeners() reach here; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.wrapperEpisode:
                toggleDescription();
                break;
            case R.id.commentsLink:
                openComments();
                break;
            case R.id.customListsLink:
                openLists();
                break;
            case R.id.episodeEyeIcon:
                toggleWatched();
                break;
        }
    }
}
