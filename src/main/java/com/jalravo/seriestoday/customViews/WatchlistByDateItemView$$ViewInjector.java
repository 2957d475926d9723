/*
 * Binds the eight view fields of a WatchlistByDateItemView to views found by id, and sets them all
 * back to null in reset. The lookups must succeed before the view's constructor attaches listeners
 * to wrapper. Some field names differ from their ids: the id ending in Delete goes to checkIcon
 * and the one ending in HourWrapper goes to wrapper. Renaming one of them therefore means changing
 * the id, the field and the name string together.
 */
package com.jalravo.seriestoday.customViews;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.jalravo.seriestoday.R;

public class WatchlistByDateItemView$$ViewInjector {
  public static void inject(Finder finder, final com.jalravo.seriestoday.customViews.WatchlistByDateItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.watchlistHourItemTitle, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.watchlistHourItemDate, "field 'date'");
    target.date = (TextView) view;
    view = finder.findRequiredView(source, R.id.watchlistHourItemDescription, "field 'description'");
    target.description = (TextView) view;
    view = finder.findRequiredView(source, R.id.watchlistHourItemOverview, "field 'overview'");
    target.overview = (TextView) view;
    view = finder.findRequiredView(source, R.id.watchlistHourItemHour, "field 'hour'");
    target.hour = (TextView) view;
    // The name string given to the lookup is checkIcon, the field name, not the id's Delete
    // suffix.
    view = finder.findRequiredView(source, R.id.watchlistHourItemDelete, "field 'checkIcon'");
    target.checkIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.watchlistHourItemImage, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.watchlistHourItemHourWrapper, "field 'wrapper'");
    target.wrapper = (RelativeLayout) view;
  }

  public static void reset(com.jalravo.seriestoday.customViews.WatchlistByDateItemView target) {
    target.title = null;
    target.date = null;
    target.description = null;
    target.overview = null;
    target.hour = null;
    target.checkIcon = null;
    target.image = null;
    target.wrapper = null;
  }
}
