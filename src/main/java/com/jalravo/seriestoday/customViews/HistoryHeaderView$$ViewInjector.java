/*
 * Looks up the six views that HistoryHeaderView declares, including its ShowProgressBar, by their
 * ids in the source and casts each to its field type. reset sets all six fields back to null.
 */
package com.jalravo.seriestoday.customViews;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.jalravo.seriestoday.R;

public class HistoryHeaderView$$ViewInjector {
  /**
   * The field names are passed as descriptions so that a missing required view can be reported.
   */
  public static void inject(Finder finder, final com.jalravo.seriestoday.customViews.HistoryHeaderView target, Object source) {
    target.card = (CardView) finder.findRequiredView(source, R.id.historyWrapperHeader, "field 'card'");
    target.headerImage = (ImageView) finder.findRequiredView(source, R.id.historyHeaderImage, "field 'headerImage'");
    target.headerTitle = (TextView) finder.findRequiredView(source, R.id.historyHeaderTitle, "field 'headerTitle'");
    target.headerDescription = (TextView) finder.findRequiredView(source, R.id.historyHeaderDescription, "field 'headerDescription'");
    target.imageArrowRight = (ImageView) finder.findRequiredView(source, R.id.imageArrowRight, "field 'imageArrowRight'");
    target.progressBar = (ShowProgressBar) finder.findRequiredView(source, R.id.historyShowProgress, "field 'progressBar'");
  }

  public static void reset(com.jalravo.seriestoday.customViews.HistoryHeaderView target) {
    target.card = null;
    target.headerImage = null;
    target.headerTitle = null;
    target.headerDescription = null;
    target.imageArrowRight = null;
    target.progressBar = null;
  }
}
