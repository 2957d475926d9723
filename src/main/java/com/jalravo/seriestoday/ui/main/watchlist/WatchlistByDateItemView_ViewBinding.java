/*
 * Wires the ten view fields of WatchlistByDateItemView to their ids in the row layout, checking
 * each view's type, and clears every field on unbind.
 */
package com.jalravo.seriestoday.ui.main.watchlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class WatchlistByDateItemView_ViewBinding implements Unbinder {
  private WatchlistByDateItemView target;

  @UiThread
  public WatchlistByDateItemView_ViewBinding(WatchlistByDateItemView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or has a different type, so a
    // layout change that drops or retypes a view fails at bind time rather than at first use.
    target.title = Utils.findRequiredViewAsType(source, R.id.watchlistHourItemTitle, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.watchlistHourItemDate, "field 'date'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.watchlistHourItemDescription, "field 'description'", TextView.class);
    target.overviewLayout = Utils.findRequiredViewAsType(source, R.id.watchlistHourItemOverview, "field 'overviewLayout'", LinearLayout.class);
    target.overview = Utils.findRequiredViewAsType(source, R.id.watchlistHourItemOverviewText, "field 'overview'", TextView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.watchlistHourItemHour, "field 'hour'", TextView.class);
    // The checkIcon field is bound to the watchlistHourItemDelete view.
    target.checkIcon = Utils.findRequiredViewAsType(source, R.id.watchlistHourItemDelete, "field 'checkIcon'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.watchlistHourItemImage, "field 'image'", ImageView.class);
    target.listsLink = Utils.findRequiredViewAsType(source, R.id.watchlistHourItemListsLink, "field 'listsLink'", ImageView.class);
    target.wrapper = Utils.findRequiredViewAsType(source, R.id.watchlistHourItemHourWrapper, "field 'wrapper'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchlistByDateItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    // After this the item view's fields are null, and any later listener or bind that touches them
    // would throw a NullPointerException.
    target.title = null;
    target.date = null;
    target.description = null;
    target.overviewLayout = null;
    target.overview = null;
    target.hour = null;
    target.checkIcon = null;
    target.image = null;
    target.listsLink = null;
    target.wrapper = null;
  }
}
