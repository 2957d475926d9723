/*
 * Binds an EmptyView's image and label by id, and clears both on reset.
 */
package com.jalravo.seriestoday.customViews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.jalravo.seriestoday.R;

/**
 * Specific {@link EmptyView} injector to reflect Butterknife {@link InjectView} annotation
 */
public class EmptyView$$ViewInjector{

	/**
	 * Both ids are required, so the inflated layout must contain imageEmpty and labelEmpty or
	 * injection fails naming the missing field.
	 */
	public static void inject(Finder finder, EmptyView target, Object source){
		View view;
		view = finder.findRequiredView(source, R.id.imageEmpty, "field 'imageEmpty'");
		target.imageEmpty = (ImageView) view;

		view = finder.findRequiredView(source, R.id.labelEmpty, "field 'labelEmpty'");
		target.labelEmpty = (TextView) view;
	}

	public static void reset(EmptyView target){
		target.imageEmpty = null;
		target.labelEmpty = null;
	}
}
