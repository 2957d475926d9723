/*
 * Shows one watchlist row for an episode: series title, season and episode line, air hour,
 * optional date label, collapsible overview and a poster image. bind fills the row from a
 * WatchlistByDateItem, clearing earlier content because views are reused, and queues an image load
 * on a Handler that retries on failure. A tap toggles the overview, a long press posts a
 * ShowHolder, and the lists link posts a ShowEpisode. Tapping the hour wrapper fades the row out
 * to the left and then reports its position to the DismissListener. Pending image work is dropped
 * when the view leaves the window.
 */
package com.jalravo.seriestoday.ui.main.watchlist;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.backend.models.WatchlistByDateItem;
import com.jalravo.seriestoday.data.backend.models.realm.WatchlistItem;
import com.jalravo.seriestoday.data.backend.models.trakt.AirTime;
import com.jalravo.seriestoday.data.backend.models.trakt.Episode;
import com.jalravo.seriestoday.data.backend.models.trakt.Ids;
import com.jalravo.seriestoday.data.backend.models.trakt.Images;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.holders.ShowEpisode;
import com.jalravo.seriestoday.holders.ShowHolder;
import com.jalravo.seriestoday.image.ImageLoader;
import com.jalravo.seriestoday.image.RelativeDate;
import com.nineoldandroids.animation.Animator;
import com.squareup.picasso.Callback;

import de.greenrobot.event.EventBus;

import java.util.Collections;

public class WatchlistByDateItemView extends LinearLayout {

    @BindView(R.id.watchlistHourItemTitle) TextView title;
    @BindView(R.id.watchlistHourItemDate) TextView date;
    @BindView(R.id.watchlistHourItemDescription) TextView description;
    @BindView(R.id.watchlistHourItemOverview) LinearLayout overviewLayout;
    @BindView(R.id.watchlistHourItemOverviewText) TextView overview;
    @BindView(R.id.watchlistHourItemHour) TextView hour;
    @BindView(R.id.watchlistHourItemDelete) ImageView checkIcon;
    @BindView(R.id.watchlistHourItemImage) ImageView image;
    @BindView(R.id.watchlistHourItemListsLink) ImageView listsLink;
    @BindView(R.id.watchlistHourItemHourWrapper) RelativeLayout wrapper;

    /**
     * Set at bind and handed back unchanged to the dismiss listener.
     */
    private int position;
    private WatchlistByDateItem item;
    private DismissListener dismissListener;

    private Handler handler = new Handler();
    /**
     * Attempt counter passed to ImageLoader; resetViews sets it back to 1 on each bind.
     */
    private int retryCount = 1;
    private boolean useBackdrop = true;

    // Loads the image, retrying a few times on failure
    private Runnable loadImageTask = new Runnable() {
        @Override
        public void run() {
            ImageLoader.loadPosterPlaceholder(useBackdrop,image, item.getTvdbId(), retryCount, new Callback() {
                @Override
                public void onSuccess() {}
                @Override
                public void onError(Exception ex) {
                    // Attempts run with counts 1, 2, 3 and 4; after the fourth failure the count
                    // is 4, this check fails, and loading stops, so a bind makes at most four
                    // tries.
                    if (retryCount <= 3) {
                        retryCount++;
                        // Posting rather than calling run directly puts the retry on the handler's
                        // queue, where onDetachedFromWindow can still remove it.
                        handler.post(loadImageTask);
                    }
                }
            });
        }
    };


    public WatchlistByDateItemView(Context context) {
        this(context, null);
    }

    public WatchlistByDateItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatchlistByDateItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_watchlist_hour_item, this);
        ButterKnife.bind(this);
        setupListeners();
    }

    private void setupListeners() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOverview();
            }
        });

        setOnLongClickListener(new OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                if (item != null) {
                    EventBus.getDefault().post(new ShowHolder(new Show(item.watchlistItem.getSeriesId(), item.watchlistItem.getSeriesIdTvdb())));
                }
                // Returning false leaves the long press unconsumed, so the framework still
                // delivers the click on release and the overview toggles too.
                return false;
            }
        });

        wrapper.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                fadeOutAndDismiss();
            }
        });

        listsLink.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                WatchlistItem w = item.watchlistItem;
                Images images = new Images(
                        new Images.Size("", "", w.getBackdropPathRaw()),
                        new Images.Size("", "", w.getPosterPathRaw()),
                        null, null, null);
                Ids ids = new Ids(w.getSeriesId(),w.getSeriesIdTvdb(),-1L,"");
                // Builds a Show from the row's title, series ids and raw backdrop and poster
                // paths, with the other fields given -1, 0.0, empty strings or an empty list, and
                // pairs it with an Episode made from the row's episode record.
                Show show = new Show(w.getSeriesTitle(), -1, ids,"","","","","",0.0,-1L,
                        Collections.emptyList(),images, new AirTime("","",""));
                EventBus.getDefault().post(new ShowEpisode(show, new Episode(item.episodeRealm)));
            }
        });

    }

    private void resetViews() {
        // Every field is cleared because a view reused for another item would otherwise keep its
        // old date, date colour or open overview; retryCount is reset so each bind gets the full
        // retry budget.
        retryCount = 1;
        title.setText("");
        description.setText("");
        hour.setText("");
        date.setVisibility(GONE);
        date.setText("");
        date.setTextColor(getResources().getColor(R.color.textGray));
        overview.setText("");
        overviewLayout.setVisibility(GONE);
    }

    private void scheduleImageLoad() {
        handler.post(loadImageTask);
    }

    private void fadeOutAndDismiss() {
        YoYo
                .with(Techniques.FadeOutLeft)
                .duration(200L)
                .withListener(new Animator.AnimatorListener() {
                    @Override public void onAnimationStart(Animator animator) {}
                    @Override public void onAnimationEnd(Animator animator) {
                        // The listener is called only when the animation ends, not on cancel; with
                        // no listener set, the row just fades.
                        if (dismissListener != null) dismissListener.onDismissed(position);
                    }
                    @Override public void onAnimationCancel(Animator animator) {}
                    @Override public void onAnimationRepeat(Animator animator) {}
                })
                .playOn(this);
    }


    public void toggleOverview() {
        // Any visibility other than GONE, including INVISIBLE, becomes GONE.
        overviewLayout.setVisibility(overviewLayout.getVisibility() == GONE ? VISIBLE : GONE);
    }

    public void bind(WatchlistByDateItem watchlistItem, int position, boolean use24h, boolean imagesFromPoster, boolean showListsLink) {
        resetViews();
        // The imagesFromPoster argument is kept in useBackdrop and passed to ImageLoader as its
        // first argument.
        useBackdrop = imagesFromPoster;
        item = watchlistItem;
        this.position = position;
        title.setText(watchlistItem.watchlistItem.getSeriesTitle());
        overview.setText(watchlistItem.episodeRealm.getOverview());
        // For example, season 1, episode 5 named Pilot gives S.01 E.05 - 'Pilot'; numbers above 99
        // print all their digits.
        description.setText(String.format("S.%02d E.%02d - '%s'", watchlistItem.episodeRealm.getSeason_number(), watchlistItem.episodeRealm.getEpisode_number(), watchlistItem.episodeRealm.getName()));
        // A null date leaves the hour blank; otherwise use24h picks the time pattern.
        hour.setText(watchlistItem.date == null ? "" : watchlistItem.date.format(RelativeDate.timePattern(use24h)));
        listsLink.setVisibility(showListsLink ? VISIBLE : GONE);

        if (watchlistItem.showDate) {
            date.setVisibility(VISIBLE);
            date.setText(watchlistItem.getDateString());
            // Only the exact labels Today and Tomorrow turn white; every other date keeps the gray
            // set in resetViews.
            if ("Today".equals(date.getText().toString()) || "Tomorrow".equals(date.getText().toString())) {
                date.setTextColor(getResources().getColor(R.color.textWhite));
            }
        }

        scheduleImageLoad();
    }


    @Override
    protected void onDetachedFromWindow() {
        // Drops every queued image load and retry from this view's handler.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }


    public void setOnDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }


    public interface DismissListener {
        void onDismissed(int position);
    }

}
