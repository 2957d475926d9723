/*
 * Row view for a show that displays its title, loads its poster, and shows a genre line when the
 * genres map has an entry for the show's Trakt id. bindShow stores the show and the fade flag,
 * cancels a pending poster load, resets the views, then posts posterLoader to the handler. On
 * error the loader re-posts itself until its retry limit. Clicks on the container pass the bound
 * show to the inherited clickListener.
 */
package com.jalravo.seriestoday.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.image.ImageLoader;
import com.squareup.picasso.Callback;

import java.util.HashMap;

public class SeriesRowView extends BaseSeriesItemView implements View.OnClickListener {

  private boolean fadeIn = true;

  @BindView(R.id.seriesDescription)
  TextView seriesDescription;

  @BindView(R.id.widget_item_field)
  RelativeLayout container;

  public SeriesRowView(Context context) {
    this(context, null);
  }

  public SeriesRowView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SeriesRowView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // container is used right after super returns, so the superclass constructor must already have
    // bound it, or this call throws NullPointerException.
    this.container.setOnClickListener(this);
  }

  @Override
  public void bindShow(Show show, HashMap<Long, String> genres, boolean fadeIn) {
    this.show = show;
    this.fadeIn = fadeIn;

    // Removes a queued posterLoader so rebinding does not queue a second load. The runnable reads
    // show only when it runs, so it always targets the latest show.
    handler.removeCallbacks(posterLoader);

    resetViews();
    showTitle();
    loadImage();

    // The description is hidden when no entry exists, so a reused row does not keep another show's
    // genres visible.
    if (genres.containsKey(this.show.getIds().getTrakt())) {
      String genresString = genres.get(this.show.getIds().getTrakt());
      this.seriesDescription.setText(genresString);
      this.seriesDescription.setVisibility(VISIBLE);
    } else {
      this.seriesDescription.setVisibility(GONE);
    }
  }

  @Override
  protected void loadImage() {
    // Without a poster nothing is posted, so no load or retry happens.
    if (show.isPosterAvailable()) {
      handler.post(posterLoader);
    }
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.view_row_series;
  }

  private final Runnable posterLoader = new Runnable() {
    @Override
    public void run() {
      ImageLoader.loadPoster(fadeIn, seriesImage, show.getIds().getTvdb(), retryCount, tileWidth, tileHeight, new Callback() {
        @Override
        public void onSuccess() {
          showFollowedMark();
        }

        @Override
        public void onError(Exception e) {
          // retry a few times before falling back to the error image
          if (retryCount <= 3) {
            retryCount += 1;
            handler.post(posterLoader);
          } else {
            // The title and followed mark are still shown on final failure, so the row stays
            // readable over the error image.
            seriesErrorImage.setVisibility(VISIBLE);
            showFollowedMark();
            showTitle();
          }
        }
      });
    }
  };

  @Override
  public void onClick(View v) {
    clickListener.invoke(show);
  }
}
