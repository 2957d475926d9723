/*
 * Shows one watchlist card for a series' next episode: the series title, an "S.xx E.xx - 'name'"
 * line, a poster and an overview that opens on tap. bind() fills the views from a
 * WatchlistByNextEpisodeItem and keeps the item and its list position, which the click handlers
 * later read. Long press, the lists icon and the comments icon either post sticky EventBus objects
 * or start the comments screen. Tapping the hour wrapper fades the card out to the left and then
 * reports the bound position to the dismiss listener. Poster loading runs through a Handler that
 * re-posts the load on failure, and those posts are cleared when the view leaves the window.
 */
package com.jalravo.seriestoday.ui.main.watchlist;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.holders.ShowEpisode;
import com.jalravo.seriestoday.holders.ShowHolder;
import com.jalravo.seriestoday.data.backend.models.WatchlistByNextEpisodeItem;
import com.jalravo.seriestoday.data.backend.models.realm.WatchlistItem;
import com.jalravo.seriestoday.data.backend.models.trakt.AirTime;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Ids;
import com.jalravo.seriestoday.data.backend.models.trakt.Images;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.image.ImageLoader;
import com.jalravo.seriestoday.image.TerrariumLauncher;
import com.jalravo.seriestoday.ui.comments.CommentsActivity;
import com.squareup.picasso.Callback;
import com.nineoldandroids.animation.Animator;

import java.util.Collections;

import de.greenrobot.event.EventBus;

public class WatchlistByNextEpisodeItemView extends FrameLayout {

  @BindView(R.id.watchlistNextEpisodeItemTitle) TextView title;
  @BindView(R.id.watchlistNextEpisodeItemDescription) TextView description;
  @BindView(R.id.watchlistNextEpisodeItemOverviewText) TextView overviewText;
  @BindView(R.id.watchlistNextEpisodeItemOverview) LinearLayout overviewContainer;
  @BindView(R.id.watchlistNextEpisodeItemTerrariumLink) ImageView terrariumTvLink;
  @BindView(R.id.watchlistNextEpisodeItemListsLink) ImageView listsLink;
  @BindView(R.id.watchlistItemCommentsLink) ImageView commentsLink;
  @BindView(R.id.watchlistNextEpisodeItemDelete) ImageView checkIcon;
  @BindView(R.id.watchlistNextEpisodeItemImage) ImageView image;
  @BindView(R.id.watchlistNextEpisodeItemHourWrapper) RelativeLayout wrapper;
  @BindView(R.id.topCardEpisodeLayout) FrameLayout topCardLayout;

  private WatchlistByNextEpisodeItem item;
  /**
   * Created on the constructing thread, so the poster loads and their retries are posted to that
   * thread's looper.
   */
  private Handler handler = new Handler();
  /**
   * Passed to ImageLoader on every attempt and raised after each failure; bind() sets it back to 1
   * through resetViews().
   */
  private int retryCount = 1;
  private boolean useCache = true;
  /**
   * List index from the last bind(), handed to the dismiss listener once the fade-out ends.
   */
  private int position;

  public interface OnNextEpisodeDismissListener {
    void dismiss(int position);
  }

  private OnNextEpisodeDismissListener dismissListener;

  public WatchlistByNextEpisodeItemView(Context context) {
    this(context, null);
  }

  public WatchlistByNextEpisodeItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Inflates the layout into this FrameLayout and binds the annotated fields before any listener
   * is attached, because setupListeners() uses those fields.
   */
  public WatchlistByNextEpisodeItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    inflate(context, R.layout.view_watchlist_next_episode_item, this);
    ButterKnife.bind(this);

    setupListeners();
  }

  /**
   * Setup view listeners
   */
  private void setupListeners() {
    topCardLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        toggleOverview();
      }
    });

    // Posts a sticky ShowHolder built from the series ids; returning false means the long press is
    // not reported as consumed.
    topCardLayout.setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        if (item != null) {
          EventBus.getDefault().postSticky(new ShowHolder(new Show(item.watchlistItem.getSeriesId(), item.watchlistItem.getSeriesIdTvdb())));
        }
        return false;
      }
    });

    // Reads item.date and item.episodeRealm without a null check, so it assumes bind() has already
    // run.
    terrariumTvLink.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        TerrariumLauncher.openSources(getContext(), item.watchlistItem.getSeriesTitle(), item.date.year,
          item.episodeRealm.getSeason_number(), item.episodeRealm.getEpisode_number(), null);
      }
    });

    // Builds a minimal Show from the stored watchlist fields. Only the title, the two ids and the
    // backdrop and poster paths come from the item; every other argument is a fixed empty string,
    // -1, 0.0 or an empty list. Posts it sticky together with the bound episode.
    listsLink.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        WatchlistItem watchlistItem = item.watchlistItem;
        Images images = new Images(
          new Images.Size("", "", watchlistItem.getBackdropPathRaw()),
          new Images.Size("", "", watchlistItem.getPosterPathRaw()), null, null, null
        );
        Ids ids = new Ids(watchlistItem.getSeriesId(), watchlistItem.getSeriesIdTvdb(), -1L, "");
        Show show = new Show(watchlistItem.getSeriesTitle(), -1, ids, "", "",
          "", "", "", 0.0, -1L, Collections.emptyList(),
          images, new AirTime("", "", "")
        );

        EventBus.getDefault().postSticky(new ShowEpisode(show, new Episode(item.episodeRealm)));
      }
    });

    commentsLink.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Uses the application context, so FLAG_ACTIVITY_NEW_TASK is needed for startActivity to
        // work outside an Activity.
        Context context = getContext().getApplicationContext();
        Intent intent = CommentsActivity.createEpisodeIntent(
          context,
          item.watchlistItem.getSeriesId(),
          item.watchlistItem.getSeriesTitle(),
          new Episode(item.episodeRealm)
        );
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      }
    });

    wrapper.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissWithAnimation();
      }
    });
  }

  /**
   * Resets views state
   */
  private void resetViews() {
    // Resetting the counter gives a newly bound item its own retries instead of the ones left over
    // from the previous item.
    retryCount = 1;
    title.setText("");
    description.setText("");
    overviewText.setText("");
    // Collapses the overview so a recycled card never opens already expanded.
    overviewContainer.setVisibility(GONE);
  }

  /**
   * Loads items image
   */
  private void loadImage() {
    handler.post(loadImageTask);
  }

  /**
   * Loads poster, retrying on failure
   */
  private Runnable loadImageTask = new Runnable() {
    @Override
    public void run() {
      ImageLoader.loadPosterPlaceholder(useCache, image, item.getTvdbId(), retryCount, new Callback() {
        @Override
        public void onSuccess() {
          //Success
        }

        // Retries while retryCount is at most 3. A run of failures at counts 1, 2, 3 and 4 gives
        // four load attempts, and the failure at count 4 stops the retries.
        @Override
        public void onError(Exception e) {
          if (retryCount <= 3) {
            retryCount++;
            handler.post(loadImageTask);
          }
        }
      });
    }
  };

  /**
   * View removal animation
   */
  private void dismissWithAnimation() {
    YoYo.with(Techniques.FadeOutLeft).duration(200L).withListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {

      }

      @Override
      public void onAnimationEnd(Animator animator) {
        // Runs only when the animation ends; the cancel callback does not dismiss.
        if (dismissListener != null) dismissListener.dismiss(position);
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    }).playOn(this);
  }

  /**
   * Shows/hides overview
   */
  public void toggleOverview() {
    if (overviewContainer.getVisibility() == GONE) {
      overviewContainer.setVisibility(VISIBLE);
      // The sources link is shown only while the overview is open and only when TerrariumLauncher
      // reports it is installed.
      terrariumTvLink.setVisibility(TerrariumLauncher.isInstalled(getContext()) ? VISIBLE : GONE);
    }
    else {
      overviewContainer.setVisibility(GONE);
      terrariumTvLink.setVisibility(GONE);
    }
  }

  /**
   * Binds view.
   *
   * @param selectedItem single {@link WatchlistByNextEpisodeItem} item.
   * @param useCache     passed on to image loading.
   */
  public void bind(WatchlistByNextEpisodeItem selectedItem, int pos, boolean useCache, boolean areListsEnabled) {
    // Must run first: it clears the previous item's text and retry count before the new values are
    // set.
    resetViews();

    this.useCache = useCache;
    this.item = selectedItem;
    this.position = pos;

    title.setText(selectedItem.watchlistItem.getSeriesTitle());
    overviewText.setText(selectedItem.episodeRealm.getOverview());
    // Season 2, episode 5, name "Pilot" gives "S.02 E.05 - 'Pilot'".
    description.setText(String.format("S.%02d E.%02d - '%s'",
      selectedItem.episodeRealm.getSeason_number(),
      selectedItem.episodeRealm.getEpisode_number(),
      selectedItem.episodeRealm.getName()));

    listsLink.setVisibility(areListsEnabled ? VISIBLE : GONE);

    // Starts the first load with the useCache value stored just above.
    loadImage();
  }

  @Override
  protected void onDetachedFromWindow() {
    // Passing null removes every pending post on this handler, so no queued retry runs after
    // detach.
    handler.removeCallbacksAndMessages(null);
    super.onDetachedFromWindow();
  }

  public void setOnDismissListener(OnNextEpisodeDismissListener listener) {
    this.dismissListener = listener;
  }
}
