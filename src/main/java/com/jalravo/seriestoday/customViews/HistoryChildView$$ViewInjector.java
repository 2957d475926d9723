/*
 * Connects HistoryChildView's seven annotated fields to the views with matching ids in the source,
 * casting each to its field type. reset clears the same seven fields to null.
 */
package com.jalravo.seriestoday.customViews;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.jalravo.seriestoday.R;

public class HistoryChildView$$ViewInjector {
  /**
   * Each lookup is required, and the field name passed along identifies which one failed if an id
   * is missing from the layout.
   */
  public static void inject(Finder finder, final com.jalravo.seriestoday.customViews.HistoryChildView target, Object source) {
    target.card = (CardView) finder.findRequiredView(source, R.id.wrapperChild, "field 'card'");
    target.itemEpisode = (TextView) finder.findRequiredView(source, R.id.watchlistItemEpisode, "field 'itemEpisode'");
    target.itemSeason = (TextView) finder.findRequiredView(source, R.id.watchlistItemSeason, "field 'itemSeason'");
    target.itemTitle = (TextView) finder.findRequiredView(source, R.id.watchlistItemTitle, "field 'itemTitle'");
    target.itemDescription = (TextView) finder.findRequiredView(source, R.id.watchlistItemDescription, "field 'itemDescription'");
    target.itemDeleteIcon = (ImageView) finder.findRequiredView(source, R.id.watchlistItemDelete, "field 'itemDeleteIcon'");
    target.separator = (TextView) finder.findRequiredView(source, R.id.separator, "field 'separator'");
  }

  public static void reset(com.jalravo.seriestoday.customViews.HistoryChildView target) {
    target.card = null;
    target.itemEpisode = null;
    target.itemSeason = null;
    target.itemTitle = null;
    target.itemDescription = null;
    target.itemDeleteIcon = null;
    target.separator = null;
  }
}
