/*
 * A header card for one show in the history list, with a title, a watched-count line with a
 * percentage, a progress bar and a rotatable arrow. bindItem fills the card from a HistoryItem,
 * using the total episode count saved in preferences under the series id. It also posts an update
 * runnable to the view's handler when the item has a poster path. loadSeriesDetails asks
 * CalendarService for series details with a callback holding this view, and detaching the view
 * drops every pending post.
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

import com.jalravo.seriestoday.Prefs;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.backend.api.CalendarService;
import com.jalravo.seriestoday.backend.models.realm.HistoryItem;
import com.jalravo.seriestoday.utils.DateFormatter;

public class HistoryHeaderView extends FrameLayout {

    @InjectView(R.id.historyWrapperHeader)
    CardView card;
    @InjectView(R.id.historyHeaderImage)
    ImageView headerImage;
    @InjectView(R.id.historyHeaderTitle)
    TextView headerTitle;
    @InjectView(R.id.historyHeaderDescription)
    TextView headerDescription;
    @InjectView(R.id.imageArrowRight)
    ImageView imageArrowRight;
    @InjectView(R.id.historyShowProgress)
    ShowProgressBar progressBar;

    /**
     * Bound to the looper of the thread that constructs the view; onDetachedFromWindow clears
     * everything posted to it.
     */
    private Handler handler = new Handler();
    private Runnable updateRunnable = new UpdateRunnable(this);

    HistoryItem historyItem;
    int position;

    public HistoryHeaderView(Context context) {
        this(context, null);
    }

    public HistoryHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_history_header, this);
        ButterKnife.inject(this);
        setupListeners();
        applyMargins();
    }

    private void applyMargins() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            FrameLayout.LayoutParams params = (LayoutParams) card.getLayoutParams();
            params.setMargins(
                    DateFormatter.dpToPx(8, getContext()),
                    0,
                    DateFormatter.dpToPx(8, getContext()),
                    DateFormatter.dpToPx(6, getContext()));
            card.setLayoutParams(params);
        }
    }


    private void scheduleUpdate(HistoryItem item) {
        // Items without a raw poster path post nothing.
        if (TextUtils.isEmpty(item.getPosterPathRaw())) return;
        handler.post(updateRunnable);
    }

    private void setupListeners() {
        setOnClickListener(new HeaderClickListener2(this));
        setOnLongClickListener(new HeaderLongClickListener2(this));
    }

    private void resetViews() {
        headerTitle.setText("");
        headerDescription.setText("");
        progressBar.setProgress(0);
        // Relayout is requested after resetting progress so that the bar is drawn again with its
        // new value.
        progressBar.requestLayout();
    }

    final void loadSeriesDetails() {
        // Requires bindItem to have run first, since the series id is read from historyItem.
        CalendarService.getInstance().fetchSeriesDetails(historyItem.getSeriesId(), new SeriesDetailsCallback(this));
    }

    /**
     * Animates over 150 ms, slowing toward the end. The value is an absolute rotation, so calling
     * this twice with 90 leaves the arrow at 90.
     */
    public void rotateArrow(float rotation) {
        imageArrowRight.animate()
                .setDuration(150)
                .setInterpolator(new DecelerateInterpolator())
                .rotation(rotation)
                .start();
    }

    public void bindItem(HistoryItem item, int position) {
        resetViews();
        historyItem = item;
        this.position = position;

        long allEpisodes = 0;
        try {
            // A saved value that doesn't parse leaves the total at 0, which shows "??" and an
            // empty bar.
            allEpisodes = Long.parseLong(Prefs.getSavedValue(item.getSeriesId()));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        headerTitle.setText(item.getSeriesTitle());
        // For example, 12 watched out of 48 gives "12/48 (25%) - 36 unwatched". The percentage is
        // truncated to an int, and the unwatched part is dropped when none remain or more episodes
        // are watched than the total.
        headerDescription.setText(String.format("%d/%s (%s%%)%s",
                item.getEpisodes().size(),
                allEpisodes == 0 ? "??" : String.valueOf(allEpisodes),
                allEpisodes == 0 ? "??" : String.valueOf((int) (((double) item.getEpisodes().size() / (double) allEpisodes) * 100)),
                allEpisodes - item.getEpisodes().size() <= 0 ? "" : " - " + String.valueOf(allEpisodes - item.getEpisodes().size()) + " unwatched"));
        // Progress is given as a fraction, for example 12/48 = 0.25.
        progressBar.setProgress(allEpisodes == 0 ? 0 : ((float) item.getEpisodes().size() / (float) allEpisodes));

        scheduleUpdate(item);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A null token removes every pending callback and message, so the update runnable cannot
        // run on a detached view.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

}
