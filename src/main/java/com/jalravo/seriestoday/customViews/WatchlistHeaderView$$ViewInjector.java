/*
 * Binds and clears the five subviews of WatchlistHeaderView for ButterKnife. inject finds each id
 * under the source, casts the view to the field's type and assigns it. reset nulls the same
 * fields.
 */
package com.jalravo.seriestoday.customViews;

import butterknife.ButterKnife.Finder;

import com.jalravo.seriestoday.R;

public class WatchlistHeaderView$$ViewInjector {
  /**
   * Every lookup is required, so the header layout must contain all five ids, or injection fails
   * and names the missing field.
   */
  public static void inject(Finder finder, final com.jalravo.seriestoday.customViews.WatchlistHeaderView target, Object source) {
    target.card = (android.support.v7.widget.CardView) finder.findRequiredView(source, R.id.wrapperHeader, "field 'card'");
    target.headerImage = (android.widget.ImageView) finder.findRequiredView(source, R.id.watchlistHeaderPoster, "field 'headerImage'");
    target.headerTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.watchlistHeaderTitle, "field 'headerTitle'");
    target.headerDescription = (android.widget.TextView) finder.findRequiredView(source, R.id.watchlistHeaderDescription, "field 'headerDescription'");
    target.imageArrowRight = (android.widget.ImageView) finder.findRequiredView(source, R.id.imageArrowRight, "field 'imageArrowRight'");
  }

  public static void reset(com.jalravo.seriestoday.customViews.WatchlistHeaderView target) {
    target.card = null;
    target.headerImage = null;
    target.headerTitle = null;
    target.headerDescription = null;
    target.imageArrowRight = null;
  }
}
