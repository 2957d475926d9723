/*
 * Binds and clears the three views of BasePage. gridSeries and topLayout are optional, and
 * emptyView is required, so injection fails without it.
 */
package com.jalravo.seriestoday.mainViews;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.jalravo.seriestoday.R;

public class BasePage$$ViewInjector {
  public static void inject(Finder finder, final com.jalravo.seriestoday.mainViews.BasePage target, Object source) {
    View view;
    // findOptionalView yields null for a missing id, so a layout without the grid leaves mainGrid
    // null.
    view = finder.findOptionalView(source, R.id.gridSeries);
    target.mainGrid = (com.jalravo.seriestoday.customViews.HeaderGridView) view;
    view = finder.findOptionalView(source, R.id.topLayout);
    target.topLayout = (android.widget.RelativeLayout) view;
    target.emptyView = (com.jalravo.seriestoday.customViews.EmptyView) finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  public static void reset(com.jalravo.seriestoday.mainViews.BasePage target) {
    target.mainGrid = null;
    target.topLayout = null;
    target.emptyView = null;
  }
}
