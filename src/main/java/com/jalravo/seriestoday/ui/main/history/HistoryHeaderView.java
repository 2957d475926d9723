/*
 * Draws the header card of one series group in the history list: the series title, an optional
 * first letter, a watched/total episode count with a percentage and progress bar, and the poster.
 * bind() resets the card and stores the item and position. It then computes the counts from the
 * item's episodes and the stored episode total, and schedules a poster load on a Handler that
 * retries on failure. A tap posts a HistoryGroupToggleEvent with the bound position, a long press
 * posts a ShowHolder for the series, and detaching cancels any pending poster loads.
 */
package com.jalravo.seriestoday.ui.main.history;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.holders.HistoryGroupToggleEvent;
import com.jalravo.seriestoday.holders.ShowHolder;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.backend.models.realm.HistoryItem;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.image.FormatUtils;
import com.jalravo.seriestoday.image.ImageLoader;
import com.squareup.picasso.Callback;

import de.greenrobot.event.EventBus;

@SuppressWarnings("UnusedDeclaration")
public class HistoryHeaderView extends LinearLayout {

    @BindView(R.id.historyWrapperHeader) CardView card;
    @BindView(R.id.historyHeaderImage) ImageView headerImage;
    @BindView(R.id.historyHeaderTitle) TextView headerTitle;
    @BindView(R.id.historyHeaderDescription) TextView headerDescription;
    @BindView(R.id.historyHeaderLetter) TextView headerLetter;
    @BindView(R.id.historyShowProgress) HistoryItemProgressBar progressBar;
    @BindView(R.id.imageArrowRight) ImageView imageArrowRight;

    private int position;
    private HistoryItem historyItem;

    /**
     * Created with the constructing thread's looper; every poster load and retry is posted here.
     */
    private Handler handler = new Handler();
    /**
     * Attempt number passed to the loader; starts at 1 and is reset to 1 on every bind.
     */
    private int retryCount = 1;
    private boolean useFallback = true;

    /**
     * Reads useFallback, historyItem and retryCount when it runs, not when it is posted, so it
     * loads for whichever item was bound last.
     */
    private final Runnable loadImageRunnable = new Runnable() {
        @Override
        public void run() {
            ImageLoader.loadPosterPlaceholder(useFallback, headerImage, historyItem.getSeriesIdTvdb(), retryCount, new Callback() {

                @Override
                public void onSuccess() {}

                @Override
                public void onError(Exception e) {
                    // Retry loading the poster a limited number of times
                    if (retryCount <= 3) {
                        // Counting from 1, errors at attempts 1, 2 and 3 each post one more try,
                        // so after a bind the poster is requested at most four times.
                        retryCount++;
                        handler.post(loadImageRunnable);
                    }
                }
            });
        }
    };

    public HistoryHeaderView(Context context) {
        this(context, null);
    }

    public HistoryHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_history_header, this);
        ButterKnife.bind(this);

        setOrientation(VERTICAL);
        setupListeners();
        applyMargins();
    }

    private void applyMargins() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            LayoutParams params = (LayoutParams) card.getLayoutParams();
            params.setMargins(FormatUtils.dpToPx(8, getContext()), 0, FormatUtils.dpToPx(8, getContext()), FormatUtils.dpToPx(6, getContext()));
            card.setLayoutParams(params);
        }
    }

    /**
     * Only items with a positive TVDB id request a poster; for the others the previous poster is
     * cleared.
     */
    private void loadPosterIfAvailable(HistoryItem historyItem) {
        if (historyItem.getSeriesIdTvdb() > 0) {
            handler.post(loadImageRunnable);
        } else {
            // Removing pending runs stops an earlier load or retry from running once an item
            // without a positive id is bound.
            handler.removeCallbacks(loadImageRunnable);
            headerImage.setImageDrawable(null);
        }
    }

    private void setupListeners() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new HistoryGroupToggleEvent(position));
            }
        });

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (historyItem != null) {
                    EventBus.getDefault().post(new ShowHolder(new Show(historyItem.getSeriesId(), historyItem.getSeriesIdTvdb())));
                }
                // Returning true consumes the long press, so the click's HistoryGroupToggleEvent does
                // not fire afterwards.
                return true;
            }
        });
    }

    private void resetViews() {
        retryCount = 1;
        headerLetter.setVisibility(GONE);
        headerTitle.setText("");
        headerDescription.setText("");
        progressBar.setProgress(0.0f);
        progressBar.requestLayout();
    }

    /**
     * rotation() sets an absolute angle, so calling it again with the same angle leaves the arrow
     * still; the turn takes 150 ms and slows toward the end.
     */
    public void rotateArrow(float angle) {
        imageArrowRight.animate().setDuration(150).setInterpolator(new DecelerateInterpolator()).rotation(angle).start();
    }

    public void bind(HistoryItem historyItem, int position, boolean isFirstHeader, boolean useFallback) {
        resetViews();
        this.useFallback = useFallback;
        this.historyItem = historyItem;
        this.position = position;

        headerLetter.setVisibility(isFirstHeader ? VISIBLE : GONE);
        // The title must be non-empty, since substring(0, 1) throws on an empty string.
        headerLetter.setText(historyItem.getSeriesTitle().substring(0, 1));
        headerTitle.setText(historyItem.getSeriesTitle());

        long allEpisodesCount = 0;
        try {
            // The total is parsed from the episode count stored for the series id.
            // On a parse failure it stays 0 and is shown as "??".
            allEpisodesCount = Long.parseLong(AppPreferences.getEpisodeCount(historyItem.getSeriesId()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        int seenCount = historyItem.getEpisodes().size();
        // Taking the larger of seen and total keeps the ratio at or below 1. Example: 5 seen of 20
        // gives "5/20 (25%)" and progress 0.25; 22 seen of 20 gives "22/22 (100%)"; a total of 0
        // gives "5/?? (??%)" and progress 0.
        long count = Math.max(seenCount, allEpisodesCount);
        String unknown = allEpisodesCount == 0 ? "??" : String.valueOf(count);
        headerDescription.setText(String.format("%d/%s (%s%%)", seenCount, unknown,
                allEpisodesCount == 0 ? "??" : String.valueOf((int) (((double) seenCount / count) * 100))));
        progressBar.setProgress(allEpisodesCount != 0 ? (float) seenCount / count : 0.0f);

        loadPosterIfAvailable(historyItem);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Passing null removes every pending callback and message, which stops retries once the
        // view leaves the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
