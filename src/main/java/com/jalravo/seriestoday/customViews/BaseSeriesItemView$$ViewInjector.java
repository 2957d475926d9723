/*
 * Looks up the poster, error image, title and followed marker of a BaseSeriesItemView by id and
 * stores them in its package-visible fields; reset clears all four so the view no longer holds
 * them.
 */
package com.jalravo.seriestoday.customViews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.jalravo.seriestoday.R;

/**
 * Specific {@link BaseSeriesItemView} injector to reflect Butterknife {@link InjectView} annotation
 */
public class BaseSeriesItemView$$ViewInjector{

	/**
	 * Every lookup is required, so a layout from getLayoutRes that lacks any of these four ids
	 * makes injection fail with the quoted field name.
	 */
	public static void inject(Finder finder, BaseSeriesItemView target, Object source){
		View view;
		view = finder.findRequiredView(source, R.id.seriesImage, "field 'seriesImage'");
		target.seriesImage = (ImageView) view;

		view = finder.findRequiredView(source, R.id.seriesErrorImage, "field 'seriesErrorImage'");
		target.seriesErrorImage = (ImageView) view;

		view = finder.findRequiredView(source, R.id.seriesTitle, "field 'seriesTitle'");
		target.seriesTitle = (TextView) view;

		view = finder.findRequiredView(source, R.id.imageFollowedMark, "field 'isFollowedMarker'");
		target.isFollowedMarker = (ImageView) view;
	}

	public static void reset(BaseSeriesItemView target){
		target.seriesImage = null;
		target.seriesErrorImage = null;
		target.seriesTitle = null;
		target.isFollowedMarker = null;
	}
}
