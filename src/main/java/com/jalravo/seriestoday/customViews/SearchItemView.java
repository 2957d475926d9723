/*
 * Shows one search result: a poster slot, a "Title (Year)" label and a star that marks whether the
 * show is followed. setData stores the show and drops any update still queued. It then resets the
 * views to placeholders, posts the updater to this view's handler, and fills in the title and star
 * right away. The updater therefore runs only after setData has returned. Detaching clears the
 * handler's queue, so a queued update never runs after the view has left the window.
 */
package com.jalravo.seriestoday.customViews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.backend.managers.HistoryWatchlistManager;
import com.jalravo.seriestoday.backend.models.trakt.Show;

@SuppressWarnings("ConstantConditions")
public class SearchItemView extends RelativeLayout {

    @InjectView(R.id.seriesFollowedStatusIcon)
    ImageView seriesFollowedStatusIcon;
    @InjectView(R.id.seriesTitle)
    TextView seriesTitle;
    @InjectView(R.id.seriesImage)
    ImageView seriesImage;
    Show show;
    /**
     * Alpha for the unfollowed star. Both resetViews and updateFollowedStatus use it, so the
     * unfollowed look is the same in both places.
     */
    private final float inactiveAlpha = 0.4f;
    /**
     * The Handler is bound to the looper of the thread that builds the view. A single runnable
     * instance is kept so that setData can cancel it with removeCallbacks.
     */
    private Handler handler = new Handler();
    private Runnable updateRunnable = new SearchItemUpdater(this);

    public SearchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before inject, because the injector requires every id to be
        // present.
        inflate(context, R.layout.view_search_item, this);
        ButterKnife.inject(this);
    }

    public SearchItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchItemView(Context context) {
        this(context, null);
    }

    private void resetViews() {
        seriesTitle.setText("");
        seriesImage.setImageResource(R.drawable.placeholder_transparent);
        seriesFollowedStatusIcon.setImageResource(R.drawable.ic_star);
        seriesFollowedStatusIcon.setAlpha(inactiveAlpha);
    }

    private void updateTitle() {
        // For a show titled "Dark" with year 2017, this gives "Dark (2017)".
        seriesTitle.setText(show.getTitle() + " (" + show.getYear() + ")");
    }

    private void postUpdate() {
        handler.post(updateRunnable);
    }

    public void updateFollowedStatus() {
        // Builds a fresh realm object from show on every call to ask the manager. show must have
        // been set by setData first.
        if (HistoryWatchlistManager.getInstance().isFollowed(show.createRealmObject())) {
            seriesFollowedStatusIcon.setImageResource(R.drawable.ic_star_full);
            seriesFollowedStatusIcon.setAlpha(1f);
        } else {
            seriesFollowedStatusIcon.setImageResource(R.drawable.ic_star);
            seriesFollowedStatusIcon.setAlpha(inactiveAlpha);
        }
    }

    public Show getCurrentShow() {
        return show;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void setData(Show show) {
        this.show = show;
        // Removes an update queued by an earlier setData, so that at most one is pending for this
        // view.
        handler.removeCallbacks(updateRunnable);
        resetViews();
        postUpdate();
        updateTitle();
        updateFollowedStatus();
    }
}
