/*
 * A series row built on BaseSeriesItemView that adds an optional description line, looked up by
 * the show's Trakt id. bindShow resets the base views, shows the title and posts the poster task
 * when a poster exists. It then shows or hides the description depending on the map.
 */
package com.jalravo.seriestoday.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.InjectView;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.backend.models.trakt.Show;

import java.util.HashMap;

public class SeriesRowView extends BaseSeriesItemView {

    @InjectView(R.id.seriesDescription)
    TextView seriesDescription;
    private Runnable posterRunnable = new PosterRunnable(this);

    public SeriesRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeriesRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeriesRowView(Context context) {
        this(context, null);
    }

    @Override
    public void bindShow(Show show, HashMap<Long, String> watchlistDescriptionMap) {
        currentShow = show;

        // Cancels a poster task queued by an earlier bind before this row is filled for the new
        // show.
        handler.removeCallbacks(posterRunnable);

        resetViews();
        showTitle();
        scheduleFollowedMark();

        // The map must not be null. If it maps this show's Trakt id, for example 42, to a string,
        // that string is shown. Any other id hides the line with GONE, so it takes no space.
        if (watchlistDescriptionMap.containsKey(currentShow.getIds().getTrakt())) {
            seriesDescription.setText(watchlistDescriptionMap.get(currentShow.getIds().getTrakt()));
            seriesDescription.setVisibility(VISIBLE);
        } else seriesDescription.setVisibility(GONE);
    }

    @Override
    protected void scheduleFollowedMark() {
        // Nothing is posted when the show has no poster available.
        if (currentShow.isPosterAvailable()) {
            handler.post(posterRunnable);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_row_series;
    }
}
