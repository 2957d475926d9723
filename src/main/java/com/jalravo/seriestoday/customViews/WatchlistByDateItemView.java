/*
 * Shows one watchlist episode in the by-date list: series title, a season and episode line, the
 * air hour, an optional date label, a collapsible overview and a poster. bind first resets every
 * text field and then fills them from a WatchlistByDateItem. It ends by posting either a poster
 * task or a placeholder task to the view's handler. Clicks, long clicks and wrapper clicks go to
 * listener objects that are given this view. animateOut fades the row out to the left and hands
 * the end of the fade to FadeOutEndListener.
 */
package com.jalravo.seriestoday.customViews;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.backend.models.WatchlistByDateItem;

@SuppressWarnings("ConstantConditions")
public class WatchlistByDateItemView extends LinearLayout {

    @InjectView(R.id.watchlistHourItemHourWrapper)
    RelativeLayout wrapper;
    @InjectView(R.id.watchlistHourItemTitle)
    TextView title;
    @InjectView(R.id.watchlistHourItemDate)
    TextView date;
    @InjectView(R.id.watchlistHourItemDescription)
    TextView description;
    @InjectView(R.id.watchlistHourItemOverview)
    TextView overview;
    @InjectView(R.id.watchlistHourItemHour)
    TextView hour;
    @InjectView(R.id.watchlistHourItemDelete)
    ImageView checkIcon;
    @InjectView(R.id.watchlistHourItemImage)
    ImageView image;
    /**
     * The index passed to the latest bind. It stays package-visible together with item and
     * dismissListener.
     */
    int position;
    WatchlistByDateItem item;
    /**
     * Set through setOnDismissListener. It stays null if that is never called.
     */
    DismissListener dismissListener;
    private Handler handler = new Handler();
    /**
     * A single instance of each task is kept, and detaching clears both from the handler's queue.
     */
    private Runnable posterRunnable = new LoadPosterTask(this);
    private Runnable placeholderRunnable = new PlaceholderTask(this);

    public WatchlistByDateItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_watchlist_hour_item, this);
        ButterKnife.inject(this);
        setupListeners();
    }

    public WatchlistByDateItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatchlistByDateItemView(Context context) {
        this(context, null);
    }

    private void loadPoster(WatchlistByDateItem item) {
        // A null or empty raw poster path gets the placeholder task, and any other path gets the
        // poster task. Only one of the two is posted per bind.
        if (TextUtils.isEmpty(item.watchlistItem.getPosterPathRaw()))
            handler.post(placeholderRunnable);
        else handler.post(posterRunnable);
    }

    private void setupListeners() {
        setOnClickListener(new ItemClickListener(this));
        setOnLongClickListener(new ItemLongClickListener(this));
        // The wrapper has its own click listener, separate from the row's click and long-click
        // listeners.
        wrapper.setOnClickListener(new WrapperClickListener(this));
    }

    /**
     * Views are reused, so every field is cleared here first. The date color goes back to gray
     * because bind only ever switches it to white.
     */
    private void resetViews() {
        title.setText("");
        description.setText("");
        hour.setText("");
        date.setVisibility(GONE);
        date.setText("");
        date.setTextColor(getResources().getColor(R.color.textGray));
        overview.setText("");
        overview.setVisibility(GONE);
    }

    final void animateOut() {
        YoYo.with(Techniques.FadeOutLeft).duration(200).withListener(new FadeOutEndListener(this)).playOn(this);
    }

    public void toggleOverview() {
        // Each call flips the overview between GONE and VISIBLE. resetViews collapses it again on
        // every bind.
        if (overview.getVisibility() == GONE)
            overview.setVisibility(VISIBLE);
        else overview.setVisibility(GONE);
    }

    public void bind(WatchlistByDateItem item, int position) {
        resetViews();
        this.item = item;
        this.position = position;
        title.setText(item.watchlistItem.getSeriesTitle());
        overview.setText(item.episodeRealm.getOverview());
        // For season 1, episode 5 named "Pilot", this gives "S.01 E.05 - 'Pilot'".
        description.setText(String.format("S.%02d E.%02d - '%s'", item.episodeRealm.getSeason_number(),
                item.episodeRealm.getEpisode_number(), item.episodeRealm.getName()));
        // A null date gives an empty hour. Hour 9 and minute 5 give "09:05".
        hour.setText(item.date == null ? "" : String.format("%02d:%02d", item.date.hour, item.date.minute));
        if (item.showDate) {
            date.setVisibility(VISIBLE);
            date.setText(item.getDateString());
            // Compares the shown text literally. Only "Today" or "Tomorrow" turns the date white,
            // and any other string keeps the gray set by resetViews.
            if ("Today".equals(date.getText().toString()) || "Tomorrow".equals(date.getText().toString()))
                date.setTextColor(getResources().getColor(R.color.textWhite));
        }
        loadPoster(item);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any poster or placeholder task still queued when the row leaves the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void setOnDismissListener(DismissListener l) {
        dismissListener = l;
    }
}
