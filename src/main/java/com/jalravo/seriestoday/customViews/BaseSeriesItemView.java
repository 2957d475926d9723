/*
 * Abstract tile for a show: a subclass names its layout, which the constructor inflates and
 * injects, and bindShow then fills the tile for a Show. Binding cancels any pending followed-mark
 * task, resets the views, shows the title unless HIDE_TITLES is set, and posts a task that reveals
 * the followed marker on a later pass of the main loop. Tile width and height come from
 * preferences once and are shared by every tile.
 */
package com.jalravo.seriestoday.customViews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.b.a.i_2;
import com.jalravo.seriestoday.AppController;
import com.jalravo.seriestoday.Prefs;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.backend.models.trakt.Show;
import com.jalravo.seriestoday.settings.PrefKey;
import com.jalravo.seriestoday.utils.ImageCache;

import java.util.HashMap;

public abstract class BaseSeriesItemView extends FrameLayout{

	@InjectView(R.id.seriesImage)
	ImageView seriesImage;

	@InjectView(R.id.seriesErrorImage)
	ImageView seriesErrorImage;

	@InjectView(R.id.seriesTitle)
	TextView seriesTitle;

	@InjectView(R.id.imageFollowedMark)
	ImageView isFollowedMarker;

	protected Show currentShow;


	protected Runnable followedMarkRunnable = new FollowedMarkRunnable(this);
	protected Handler handler = new Handler();

	/**
	 * Static final, so the preferences are read once when the class loads and later changes to
	 * them are not seen by any tile.
	 */
	protected static final int tileWidth = Prefs.getInt(PrefKey.TILE_WIDTH), tileHeight = Prefs.getInt(PrefKey.TILE_HEIGHT);


	/**
	 * Called from the constructor before subclass fields are initialised, so implementations must
	 * return a value that does not depend on instance state.
	 */
	protected abstract int getLayoutRes();

	protected final ImageCache imageCache = new ImageCache(i_2.b(AppController.getInstance()).a(), 5, 0);


	public BaseSeriesItemView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		inflate(context, getLayoutRes(), this);
		ButterKnife.inject(this);
		initialize();
	}

	private void initialize(){

	}

	protected void resetViews(){
		seriesTitle.setText("");

		isFollowedMarker.setVisibility(GONE);

		seriesImage.setImageResource(R.drawable.placeholder_poster_load);
		seriesErrorImage.setVisibility(GONE);
	}

	public void bindShow(Show show, HashMap<Long, String> localTags){
		this.currentShow = show;

		// Removing the pending runnable first stops a marker queued for the previous show from
		// appearing on a reused tile.
		handler.removeCallbacks(followedMarkRunnable);
		resetViews();

		if(!Prefs.getBoolean(PrefKey.HIDE_TITLES)){
			showTitle();
		}

		scheduleFollowedMark();
	}

	public void setTitleVisible(boolean visible){
		seriesTitle.setVisibility(visible ? VISIBLE : GONE);
	}

	@Override
	protected void onDetachedFromWindow(){
		// Dropping every queued message on detach keeps the handler from running showFollowedMark
		// after the view has left the window.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	protected void showTitle(){
		seriesTitle.setText(currentShow.getTitle());
		setTitleVisible(true);
	}

	/**
	 * Posting defers the marker to a later pass of the handler's looper instead of showing it
	 * during binding.
	 */
	protected void scheduleFollowedMark(){
		handler.post(followedMarkRunnable);
	}

	protected void showFollowedMark(){
		if(currentShow.isFollowed()){
			isFollowedMarker.setVisibility(VISIBLE);
		}
	}

	public Show getCurrentShow(){
		return currentShow;
	}

	/**
	 * Shows the followed mark of the target view.
	 */
	protected class FollowedMarkRunnable implements Runnable{

		BaseSeriesItemView targetView;

		protected FollowedMarkRunnable(BaseSeriesItemView targetView){
			this.targetView = targetView;

		}

		@Override
		public void run(){
			targetView.showFollowedMark();
		}
	}
}
