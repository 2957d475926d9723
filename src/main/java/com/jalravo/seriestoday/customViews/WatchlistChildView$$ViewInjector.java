/*
 * Binds and clears the subviews of WatchlistChildView for ButterKnife. inject looks up each layout
 * id under the source, casts the view to the field's type and assigns it. reset sets the same
 * eight fields back to null, so the row no longer holds its views.
 */
package com.jalravo.seriestoday.customViews;

import butterknife.ButterKnife.Finder;

import com.jalravo.seriestoday.R;

public class WatchlistChildView$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent, so the inflated child layout must contain every
   * id listed here. The quoted string names the field for that error.
   */
  public static void inject(Finder finder, final com.jalravo.seriestoday.customViews.WatchlistChildView target, Object source) {
    target.card = (android.support.v7.widget.CardView) finder.findRequiredView(source, R.id.wrapperChild, "field 'card'");
    target.itemEpisode = (android.widget.TextView) finder.findRequiredView(source, R.id.watchlistItemEpisode, "field 'itemEpisode'");
    target.itemSeason = (android.widget.TextView) finder.findRequiredView(source, R.id.watchlistItemSeason, "field 'itemSeason'");
    target.itemTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.watchlistItemTitle, "field 'itemTitle'");
    target.itemDescription = (android.widget.TextView) finder.findRequiredView(source, R.id.watchlistItemDescription, "field 'itemDescription'");
    target.itemDate = (android.widget.TextView) finder.findRequiredView(source, R.id.watchlistItemDate, "field 'itemDate'");
    target.itemDeleteIcon = (android.widget.ImageView) finder.findRequiredView(source, R.id.watchlistItemDelete, "field 'itemDeleteIcon'");
    target.separator = (android.widget.TextView) finder.findRequiredView(source, R.id.separator, "field 'separator'");
  }

  public static void reset(com.jalravo.seriestoday.customViews.WatchlistChildView target) {
    target.card = null;
    target.itemEpisode = null;
    target.itemSeason = null;
    target.itemTitle = null;
    target.itemDescription = null;
    target.itemDate = null;
    target.itemDeleteIcon = null;
    target.separator = null;
  }
}
