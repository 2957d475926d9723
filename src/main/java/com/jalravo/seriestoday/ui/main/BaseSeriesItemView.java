/*
 * Shows one series tile made of a poster image, title, error image and followed marker, filled by
 * bindShow() for a Show. The poster load is posted to a Handler as loadImageTask and retried on
 * error. For that reason bindShow() cancels any pending task, resets the views and posts a new
 * one, and detaching drops all pending posts. Subclasses only name the layout through
 * getLayoutRes(), which must contain the four ids bound here.
 */
package com.jalravo.seriestoday.ui.main;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.bumptech.glide.Glide;
import com.jalravo.seriestoday.App;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.image.ImageLoader;
import com.jalravo.seriestoday.transform.RoundedTransformation;
import com.squareup.picasso.Callback;

import java.util.HashMap;

import static com.jalravo.seriestoday.data.AppPreferences.PreferenceKey.HIDE_TITLES;
import static com.jalravo.seriestoday.data.AppPreferences.PreferenceKey.TILE_HEIGHT;
import static com.jalravo.seriestoday.data.AppPreferences.PreferenceKey.TILE_WIDTH;

public abstract class BaseSeriesItemView extends FrameLayout {

    @BindView(R.id.seriesImage)
    ImageView seriesImage;

    @BindView(R.id.seriesErrorImage)
    ImageView seriesErrorImage;

    @BindView(R.id.seriesTitle)
    TextView seriesTitle;

    @BindView(R.id.imageFollowedMark)
    ImageView isFollowedMarker;

    /**
     * Static final, so both sizes are read from preferences once per process when the class loads,
     * and later preference changes are not seen.
     */
    protected static final int tileWidth = AppPreferences.getInt(TILE_WIDTH);
    protected static final int tileHeight = AppPreferences.getInt(TILE_HEIGHT);

    protected Show show;

    /**
     * Tied to the looper of the thread that builds the view, so loadImageTask and its retries run
     * on that thread.
     */
    protected Handler handler = new Handler();

    /**
     * Counts load attempts for the current show; resetViews() sets it back to 1 on each bind.
     */
    protected int retryCount = 1;

    private boolean cacheEnabled = true;

    public Function1<? super Show, Unit> clickListener;

    public BaseSeriesItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutRes() is called from the constructor, so a subclass must return the layout
        // without relying on its own fields, which are not yet initialized at this point.
        inflate(context, getLayoutRes(), this);
        ButterKnife.bind(this);
    }

    protected abstract int getLayoutRes();

    protected void resetViews() {
        retryCount = 1;
        seriesTitle.setText("");
        isFollowedMarker.setVisibility(GONE);
        seriesImage.setImageResource(R.drawable.placeholder_poster_load);
        seriesErrorImage.setVisibility(GONE);
    }

    public void bindShow(Show newShow, HashMap<Long, String> showTitles, boolean cache) {
        show = newShow;
        cacheEnabled = cache;
        // Drops a pending load or retry left from the previous bind, so only the task posted by
        // loadImage() below runs, and retryCount starts over.
        handler.removeCallbacks(loadImageTask);

        resetViews();
        // Titles are skipped when HIDE_TITLES is set, but the final error path in loadImageTask
        // calls showTitle() regardless, so a tile whose poster never loads shows its title.
        if(!AppPreferences.getBoolean(HIDE_TITLES)) showTitle();
        loadImage();
    }

    protected void showTitle() {
        seriesTitle.setText(show.getTitle());
        seriesTitle.setVisibility(VISIBLE);
    }

    protected void loadImage() {
        handler.post(loadImageTask);
    }

    protected void showFollowedMark() {
        if (show.isFollowed()) isFollowedMarker.setVisibility(VISIBLE);
    }

    protected Runnable loadImageTask = new Runnable() {

        // Built once per view and shared by every attempt; it takes Glide's bitmap pool from the
        // app instance.
        private final RoundedTransformation transformation =
                new RoundedTransformation(Glide.get(App.getInstance()).getBitmapPool(), 6, 0 );

        @Override
        public void run() {
            ImageLoader.loadPosterTransformed(cacheEnabled, seriesImage, show.getIds().getTvdb(), retryCount, transformation, new Callback() {
                @Override
                public void onSuccess() {
                    showFollowedMark();
                }

                @Override
                public void onError(Exception e) {
                    // retryCount starts at 1 and rises on each failure, so failures at 1, 2 and 3
                    // repost the task and the failure at 4 gives up; that makes four attempts in
                    // all before the error image, followed mark and title appear.
                    if (retryCount <= 3) {
                        retryCount += 1;
                        handler.post(loadImageTask);
                    } else {
                        seriesErrorImage.setVisibility(VISIBLE);
                        showFollowedMark();
                        showTitle();
                    }
                }
            }, true);

        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Passing null clears every pending post on this handler, including queued retries, so no
        // queued load or retry starts after detach.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
