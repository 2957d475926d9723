/*
 * Group header row for the watchlist. bind fills in the series title, an optional first letter, a
 * plural count of already-aired episodes and a poster, and click handlers forward taps over the
 * EventBus. A tap posts a group toggle event carrying the last bound position, and a long press
 * posts a show event built from the bound item's two ids. The poster loads through a
 * Handler-posted task that re-posts itself after errors and counts attempts in retryCount. bind
 * resets that counter, and onDetachedFromWindow drops all pending posts; bind must run before the
 * poster task reads item.
 */
package com.jalravo.seriestoday.ui.main.watchlist;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.TimeFormatException;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.holders.WatchlistGroupToggleEvent;
import com.jalravo.seriestoday.holders.ShowHolder;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.data.backend.models.realm.WatchlistItem;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.image.FormatUtils;
import com.jalravo.seriestoday.image.ImageLoader;

import com.squareup.picasso.Callback;

import de.greenrobot.event.EventBus;

import io.realm.RealmList;

public class WatchlistHeaderView extends LinearLayout {

  @BindView(R.id.wrapperHeader) CardView card;
  @BindView(R.id.watchlistHeaderPoster) ImageView headerImage;
  @BindView(R.id.watchlistHeaderTitle) TextView headerTitle;
  @BindView(R.id.watchlistHeaderLetter) TextView headerLetter;
  @BindView(R.id.watchlistHeaderDescription) TextView headerDescription;
  @BindView(R.id.imageArrowRight) ImageView imageArrowRight;
  /**
   * Both Time objects are reused for every episode in countUnaired rather than allocated per
   * episode, and both start in the timezone stored in preferences.
   */
  private final Time airTime;
  private final Time nowTime;
  private Handler handler;
  private DecelerateInterpolator interpolator;
  private int position;
  /**
   * Attempt number passed to the image loader; starts at 1 and is raised by onError to at most 4.
   */
  private int retryCount;
  private boolean forceReload;
  private WatchlistItem item;

  public WatchlistHeaderView(Context context) {
    this(context, null);
  }

  public WatchlistHeaderView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WatchlistHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    handler = new Handler();
    interpolator = new DecelerateInterpolator();
    airTime = new Time(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));
    nowTime = new Time(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));
    retryCount = 1;
    forceReload = true;
    inflate(context, R.layout.view_watchlist_header, this);
    ButterKnife.bind(this);
    setOrientation(VERTICAL);
    setListeners();
    applyCardMargins();
  }

  private void applyCardMargins() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      LinearLayout.LayoutParams params = (LayoutParams) card.getLayoutParams();
      params.setMargins(FormatUtils.dpToPx(8.0F, getContext()), 0, FormatUtils.dpToPx(8.0F, getContext()), FormatUtils.dpToPx(6.0F, getContext()));
      card.setLayoutParams(params);
    }
  }

  /**
   * The same Runnable instance is posted, removed and re-posted, so handler.removeCallbacks can
   * find and cancel it.
   */
  private final Runnable loadPosterTask = new Runnable() {
    @Override
    public void run() {
      ImageLoader.loadPosterPlaceholder(forceReload, headerImage, item.getSeriesIdTvdb(), retryCount, new Callback() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onError(Exception e) {
          // Example: loads run with retryCount 1, 2, 3 and 4; after the fourth failure 4 <= 3 is
          // false, so no further attempt is posted.
          if (retryCount <= 3) {
            retryCount += 1;
            handler.post(loadPosterTask);
          }
        }
      });
    }
  };

  private void loadPoster(WatchlistItem item) {
    // A non-positive TVDB id means no poster: a queued task is cancelled and the image is cleared,
    // so a reused row does not keep the previous show's poster.
    if (item.getSeriesIdTvdb() > 0) {
      handler.post(loadPosterTask);
    } else {
      handler.removeCallbacks(loadPosterTask);
      headerImage.setImageDrawable(null);
    }
  }

  /**
   * Starts from the total and subtracts every episode whose air time is after now or whose date
   * fails to parse; e.g. 5 episodes, 2 in the future and 1 unparseable, gives 2.
   */
  private int countUnaired(WatchlistItem item) {
    RealmList<EpisodeRealm> episodes = item.getEpisodes();
    int count = episodes.size();
    for (EpisodeRealm episode : episodes) {
      try {
        airTime.parse3339(episode.getAir_date_raw());
        // parse3339 leaves the time in UTC when the string carries an offset, so it is switched to
        // the stored timezone before being compared with now.
        airTime.switchTimezone(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));
        // Now is re-read for each episode, so the comparison uses the current moment rather than a
        // single snapshot taken at the start.
        nowTime.setToNow();
        if (!airTime.after(nowTime)) continue;
      } catch (TimeFormatException e) {
      }
      // episodes airing later or with an unreadable date are left out
      count -= 1;
    }
    return count;
  }

  private void setListeners() {
    setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // position is the value from the last bind; WatchlistPage uses it to expand or collapse
        // that group.
        EventBus.getDefault().post(new WatchlistGroupToggleEvent(position));
      }
    });
    setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if (item != null) {
          EventBus.getDefault().post(new ShowHolder(new Show(item.getSeriesId(), item.getSeriesIdTvdb())));
        }
        // Returning true consumes the long press.
        return true;
      }
    });
  }

  private void resetViews() {
    // Resetting the counter gives each newly bound item a fresh set of poster attempts.
    retryCount = 1;
    headerTitle.setText("");
    headerLetter.setText("");
    headerLetter.setVisibility(View.GONE);
    headerDescription.setText("");
  }

  /**
   * Animates only the arrow's rotation over 150 ms; callers pass the absolute target angle, not a
   * delta.
   */
  public void rotateArrow(float rotationTo) {
    imageArrowRight.animate()
      .setDuration(150L)
      .setInterpolator(interpolator)
      .rotation(rotationTo)
      .start();
  }

  public void bind(WatchlistItem item, int position, boolean showLetter, boolean forceReload) {
    resetViews();
    this.forceReload = forceReload;
    this.item = item;
    this.position = position;
    headerTitle.setText(item.getSeriesTitle());
    int episodesCount = countUnaired(this.item);
    // The count selects the singular or plural form, and a count of 0 hides the description
    // entirely.
    final String description = App.getInstance().getResources().getQuantityString(R.plurals.episodes, episodesCount, episodesCount);
    headerDescription.setText(description);
    headerDescription.setVisibility(episodesCount > 0 ? VISIBLE : GONE);
    headerLetter.setVisibility(showLetter ? VISIBLE : GONE);
    // substring(0, 1) throws on an empty title, so a bound item needs a title of at least one
    // character.
    headerLetter.setText(item.getSeriesTitle().substring(0, 1));
    loadPoster(item);
  }

  @Override
  protected void onDetachedFromWindow() {
    // A null token removes every pending post, including a queued poster retry, so no task runs
    // against a detached view.
    handler.removeCallbacksAndMessages(null);
    super.onDetachedFromWindow();
  }
}
