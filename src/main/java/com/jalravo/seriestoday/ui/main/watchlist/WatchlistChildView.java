/*
 * Shows one episode row in a watchlist grouped by series: season and episode numbers, episode
 * name, a season header, an air-date line and a description that opens on tap. bind() stores the
 * series, episode and group/child positions, then calls showAirDate() last. showAirDate() fills
 * two shared Time fields, episodeTime and nowTime, which isUpcoming(), toggleDescription() and the
 * sources link read later. Because of this, anything that reads those times is only correct after
 * the row has been bound. The delete icon fades the row out and then reports both positions to the
 * dismiss listener.
 */
package com.jalravo.seriestoday.ui.main.watchlist;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalravo.seriestoday.Messages;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.holders.ShowEpisode;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.backend.models.realm.EpisodeRealm;
import com.jalravo.seriestoday.data.backend.models.realm.WatchlistItem;
import com.jalravo.seriestoday.data.backend.models.trakt.AirTime;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Ids;
import com.jalravo.seriestoday.data.backend.models.trakt.Images;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.image.FormatUtils;
import com.jalravo.seriestoday.image.TerrariumLauncher;
import com.jalravo.seriestoday.image.RelativeDate;
import com.jalravo.seriestoday.ui.comments.CommentsActivity;
import com.nineoldandroids.animation.Animator;

import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

public class WatchlistChildView extends FrameLayout {

  @BindView(R.id.watchlistItemTitle) TextView itemTitle;
  @BindView(R.id.watchlistItemSeason) TextView itemSeason;
  @BindView(R.id.watchlistItemEpisode) TextView itemEpisode;
  @BindView(R.id.watchlistItemDate) TextView itemDate;
  @BindView(R.id.watchlistItemDescription) TextView itemDescription;
  @BindView(R.id.watchlistItemSeasonLabel) TextView itemSeasonHeader;
  @BindView(R.id.watchlistItemDescriptionContainer) LinearLayout itemDescriptionContainer;
  @BindView(R.id.topLayoutChild) LinearLayout topLayout;
  @BindView(R.id.topCardLayout) FrameLayout topCardLayout;
  @BindView(R.id.watchlistItemDelete) ImageView itemDeleteIcon;
  @BindView(R.id.watchlistItemTerrariumTvLink) ImageView terrariumTvLink;
  @BindView(R.id.watchlistItemListsLink) ImageView listsLink;
  @BindView(R.id.watchlistItemCommentsLink) ImageView commentsLink;
  @BindView(R.id.separator) TextView separator;

  private WatchlistItem item;
  private EpisodeRealm episode;

  /**
   * Both Time fields start in the preference timezone and are reset on every showAirDate() call.
   */
  private final Time episodeTime = new Time(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));
  private final Time nowTime = new Time(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));

  public interface OnChildDismissListener {
    void dismiss(int groupPosition, int childPosition);
  }

  public OnChildDismissListener dismissListener;
  private int groupPosition;
  private int childPosition;

  public WatchlistChildView(Context context) {
    this(context, null);
  }

  public WatchlistChildView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Order matters here: fields are bound before the listeners and layout use them, and the theme
   * index is set before the separator reads the theme's light colour.
   */
  public WatchlistChildView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    inflate(context, R.layout.view_watchlist_child, this);
    ButterKnife.bind(this);

    setupListeners();
    setupLayout();

    ThemeManager.setThemeIndex(AppPreferences.getInt(AppPreferences.PreferenceKey.THEME));
    separator.setBackgroundColor(getResources().getColor(ThemeManager.ThemeColors.getPrimaryLightColor()));
  }

  /**
   * Shows episodes air date in suitable format
   */
  private void showAirDate(EpisodeRealm episode, boolean hour24) {
    // A null or "TBA" value in either the display or the raw air date takes this branch, and the
    // date line then stays visible as "TBA".
    if (episode.getAir_date() == null || episode.getAir_date_raw() == null || "TBA".equals(episode.getAir_date())
      || "TBA".equals(episode.getAir_date_raw())) {
      itemDate.setText("TBA");
      itemDate.setVisibility(View.VISIBLE);
      // No air time is known, so both times are reset and the episode counts as not yet aired.
      nowTime.setToNow();
      // nowTime is then reduced to its date part, so the two times no longer match.
      episodeTime.set(nowTime);
      nowTime.parse3339(nowTime.format3339(true));
    }
    else {
      // The raw value is parsed as RFC 3339 and moved to the user's chosen timezone before it is
      // displayed.
      episodeTime.parse3339(episode.getAir_date_raw());
      episodeTime.switchTimezone(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.TIMEZONE));
      nowTime.setToNow();
      // format3339(true) keeps only the date, so nowTime is compared and counted from the day
      // rather than from the current instant.
      String now = nowTime.format3339(true);
      nowTime.parse3339(now);

      // Produces "<air date> (<days until>, <time>)", where the time uses the 12- or 24-hour
      // pattern from hour24.
      StringBuilder date = new StringBuilder(episode.getAir_date())
        .append(" (")
        .append(RelativeDate.daysUntil(nowTime.toMillis(false), episodeTime.toMillis(false)))
        .append(", ")
        .append(episodeTime.format(RelativeDate.timePattern(hour24)))
        .append(")");

      itemDate.setText(date.toString());
      // resetViews() hid the date, so it is shown again only for upcoming episodes.
      if (isUpcoming()) itemDate.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Checks if specified episode is first in season (index 0)
   */
  private boolean isFirstInSeason(EpisodeRealm episode, List<EpisodeRealm> childItems) {
    // Counts earlier episodes of the same season in list order. For S1E1, S1E2, S2E1: S2E1 has
    // index 0 and returns true, while S1E2 has index 1 and returns false. An episode that is not
    // in the list also returns true.
    int index = 0;
    for (EpisodeRealm e : childItems) {
      if (e.getSeason_number() == episode.getSeason_number()) {
        if (e.getEpisode_number() == episode.getEpisode_number()) return index == 0;
        index++;
      }
    }
    return true;
  }

  /**
   * Setup layout margins on Lollipop and above devices
   */
  private void setupLayout() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // The cast assumes topLayout's parent is a FrameLayout; margins are 16dp on the left and
      // right and 6dp at the bottom.
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
      params.setMargins(FormatUtils.dpToPx(16.0F, getContext()), 0, FormatUtils.dpToPx(16.0F, getContext()), FormatUtils.dpToPx(6.0F, getContext()));
      topLayout.setLayoutParams(params);
    }
  }

  /**
   * Setup views listeners
   */
  private void setupListeners() {
    itemDeleteIcon.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        YoYo.with(Techniques.FadeOutLeft).duration(200L).withListener(new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animator) {

          }

          @Override
          public void onAnimationEnd(Animator animator) {
            // groupPosition and childPosition come from the last bind().
            if (dismissListener != null) dismissListener.dismiss(groupPosition, childPosition);
          }

          @Override
          public void onAnimationCancel(Animator animator) {

          }

          @Override
          public void onAnimationRepeat(Animator animator) {

          }
        }).playOn(WatchlistChildView.this);
      }
    });

    terrariumTvLink.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // episodeTime.year comes from the last showAirDate(); for a TBA episode that time was set
        // from the current time, so it carries the current year.
        TerrariumLauncher.openSources(getContext(), item.getSeriesTitle(),
          episodeTime.year, episode.getSeason_number(), episode.getEpisode_number(), null);
      }
    });

    commentsLink.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The application context is not an Activity, so the NEW_TASK flag is needed to start the
        // comments screen.
        Context context = getContext().getApplicationContext();
        Intent intent = CommentsActivity.createEpisodeIntent(
          context,
          item.getSeriesId(),
          item.getSeriesTitle(),
          new Episode(episode)
        );
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      }
    });

    listsLink.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only the title, ids and image paths come from the watchlist item; the other Show
        // arguments are fixed empty, -1 or 0.0 values.
        Images images = new Images(
          new Images.Size("", "", item.getBackdropPathRaw()),
          new Images.Size("", "", item.getPosterPathRaw()), null, null, null
        );
        Ids ids = new Ids(item.getSeriesId(), item.getSeriesIdTvdb(), -1L, "");
        Show show = new Show(item.getSeriesTitle(), -1, ids, "", "",
          "", "", "", 0.0, -1L, Collections.emptyList(),
          images, new AirTime("", "", "")
        );

        EventBus.getDefault().postSticky(new ShowEpisode(show, new Episode(episode)));
      }
    });

    topCardLayout.setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        Messages.showShortToast(String.format("Season %d Episode %d - %s", episode.getSeason_number(),
          episode.getEpisode_number(), episode.getName()));

        // Returning true consumes the long press, so the tap handler does not also toggle the
        // description.
        return true;
      }
    });

    topCardLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        toggleDescription();
      }
    });
  }

  /**
   * Resets all views states on the card
   */
  private void resetViews() {
    itemEpisode.setText("");
    itemSeason.setText("");
    itemTitle.setText("");
    itemDate.setText("");
    itemDate.setVisibility(GONE);
    itemDescription.setText("");
    itemDescriptionContainer.setVisibility(GONE);

    // Puts back the alpha and translation that the fade-out dismissal leaves on the view, so a
    // reused row is visible again.
    setAlpha(1);
    setTranslationY(0);
    setTranslationX(0);
  }

  /**
   * Checks if episode air time is later than the current time
   */
  private boolean isUpcoming() {
    // Compares against nowTime as showAirDate() left it, so it is only meaningful after bind().
    return episodeTime.after(nowTime);
  }

  /**
   * Toggles episodes description
   */
  public void toggleDescription() {
    if (itemDescriptionContainer.getVisibility() == GONE) {
      itemDescriptionContainer.setVisibility(VISIBLE);
      // The sources link appears only when TerrariumLauncher reports it is installed and the
      // episode is not upcoming.
      terrariumTvLink.setVisibility(TerrariumLauncher.isInstalled(getContext()) && !isUpcoming() ? VISIBLE : GONE);
    }
    else {
      itemDescriptionContainer.setVisibility(GONE);
      terrariumTvLink.setVisibility(GONE);
    }
  }

  /**
   * Binds view.
   *
   * @param selectedItem    WatchlistItem object which represents a series for this view
   * @param selectedEpisode EpisodeRealm object which represents an episode for this item in list
   * @param childItems      A list of all {@link EpisodeRealm} for this item
   * @param groupPosition   TV Series watchlist level
   * @param childPosition   Episode level in watchlist's Series level
   * @param hour24          Determines if air date should be shown in 24 hours format
   */
  public void bind(WatchlistItem selectedItem, EpisodeRealm selectedEpisode,
                   List<EpisodeRealm> childItems, int groupPosition, int childPosition,
                   boolean hour24, boolean listsEnabled) {
    // Must come first: it hides the date and description before showAirDate() decides whether to
    // show the date again.
    resetViews();

    this.item = selectedItem;
    this.episode = selectedEpisode;
    this.groupPosition = groupPosition;
    this.childPosition = childPosition;

    final long episodeNum = selectedEpisode.getEpisode_number();
    final long season = selectedEpisode.getSeason_number();
    itemEpisode.setText(String.format("%d", episodeNum));
    // Season 3 becomes "S.03" here; the header below uses "%2d", which pads with a space, giving
    // "Season  3".
    itemSeason.setText(String.format("S.%02d", season));
    itemTitle.setText(selectedEpisode.getName());
    itemDescription.setText(selectedEpisode.getOverview());
    // The header shows only on the first episode of each season in childItems, so it marks each
    // season once.
    itemSeasonHeader.setVisibility(isFirstInSeason(selectedEpisode, childItems) ? View.VISIBLE : View.GONE);
    itemSeasonHeader.setText(String.format("Season %2d", season));
    listsLink.setVisibility(listsEnabled ? VISIBLE : GONE);

    // Runs last because it sets the shared times that isUpcoming() and the click handlers read.
    showAirDate(selectedEpisode, hour24);
  }

  public void setOnDismissListener(OnChildDismissListener listener) {
    this.dismissListener = listener;
  }
}
