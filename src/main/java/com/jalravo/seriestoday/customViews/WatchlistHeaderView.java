/*
 * Shows the header card of a watchlist series: title, a season-and-episode summary, a poster and a
 * rotatable arrow. The constructor inflates and binds the layout, wires click and long-click
 * listeners and sets card margins. bindItem fills the views for one WatchlistItem and, when a
 * poster path exists, posts the shared posterLoader on the view's Handler. fetchSeries asks
 * CalendarService for the bound item's show with a callback that holds this view. Pending Handler
 * work is discarded when the view is detached.
 */
package com.jalravo.seriestoday.customViews;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jalravo.seriestoday.AppController;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.backend.api.CalendarService;
import com.jalravo.seriestoday.backend.models.realm.WatchlistItem;
import com.jalravo.seriestoday.utils.DateFormatter;

public class WatchlistHeaderView extends FrameLayout {

    /**
     * Tied to the looper of the thread that constructs the view; posterLoader runs there.
     */
    private Handler handler = new Handler();
    private DecelerateInterpolator interpolator = new DecelerateInterpolator();
    /**
     * Created once with this view and posted again by every bind that has a poster path.
     */
    private Runnable posterLoader = new PosterLoader(this);
    WatchlistItem item;
    int position;
    @InjectView(R.id.wrapperHeader)
    CardView card;
    @InjectView(R.id.watchlistHeaderPoster)
    ImageView headerImage;
    @InjectView(R.id.watchlistHeaderTitle)
    TextView headerTitle;
    @InjectView(R.id.watchlistHeaderDescription)
    TextView headerDescription;
    @InjectView(R.id.imageArrowRight)
    ImageView imageArrowRight;


    public WatchlistHeaderView(Context context) {
        this(context, null);
    }

    public WatchlistHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatchlistHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_watchlist_header, this);
        ButterKnife.inject(this);
        setupListeners();
        applyCardMargins();
    }

    private void applyCardMargins() {
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above the card gets 8dp side margins and a 6dp bottom margin. The cast
            // needs the card's params to be FrameLayout.LayoutParams.
            LayoutParams params = (LayoutParams) card.getLayoutParams();
            params.setMargins(DateFormatter.dpToPx(8, getContext()), 0, DateFormatter.dpToPx(8, getContext()), DateFormatter.dpToPx(6, getContext()));
            card.setLayoutParams(params);
        }
    }

    private void loadPoster(WatchlistItem item) {
        // resetViews does not clear headerImage. A null or empty poster path posts nothing, so the
        // image from the previous bind stays.
        if (!TextUtils.isEmpty(item.getPosterPathRaw())) {
            handler.post(posterLoader);
        }
    }

    private void setupListeners() {
        setOnClickListener(new HeaderClickListener(this));
        setOnLongClickListener(new HeaderLongClickListener(this));
    }

    private void resetViews() {
        headerTitle.setText("");
        headerDescription.setText("");
    }

    /**
     * Reads item, so it must run after bindItem has set it. ShowFetchCallback receives this view
     * to act on when the fetch answers.
     */
    final void fetchSeries() {
        CalendarService.getInstance().fetchShow(item.getSeriesId(), new ShowFetchCallback(this));
    }

    /**
     * Animates to an absolute angle over 150 ms with deceleration. Calling with 90 and later 0
     * turns the arrow and back, whatever it showed before.
     */
    public void rotateArrow(float rotation) {
        imageArrowRight.animate()
                .setDuration(150)
                .setInterpolator(interpolator)
                .rotation(rotation)
                .start();
    }

    public void bindItem(WatchlistItem item, int position) {
        resetViews();
        this.item = item;
        this.position = position;

        headerTitle.setText(item.getSeriesTitle());

        // Each count is passed twice: once to pick the plural form and once as the format
        // argument. The summary is the seasons text, a space, then the episodes text.
        String seasonsString = AppController.getInstance().getResources().getQuantityString(R.plurals.seasons, item.getSeasonsCount(), item.getSeasonsCount());
        String episodesString = AppController.getInstance().getResources().getQuantityString(R.plurals.episodes, item.getEpisodes().size(), item.getEpisodes().size());
        StringBuilder sb = new StringBuilder()
                .append(seasonsString).append(" ").append(episodesString);
        headerDescription.setText(sb.toString());

        loadPoster(item);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A null token removes every pending callback and message on this handler, so a queued
        // posterLoader does not run after detach.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
