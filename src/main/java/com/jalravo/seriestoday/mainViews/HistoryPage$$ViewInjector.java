/*
 * Binds HistoryPage by first running BasePage's injector for the inherited fields, then looking up
 * the required history list. reset clears both in the same order.
 */
package com.jalravo.seriestoday.mainViews;

import butterknife.ButterKnife.Finder;

import com.jalravo.seriestoday.R;

public class HistoryPage$$ViewInjector {
  public static void inject(Finder finder, final com.jalravo.seriestoday.mainViews.HistoryPage target, Object source) {
    com.jalravo.seriestoday.mainViews.BasePage$$ViewInjector.inject(finder, target, source);
    target.history = (android.widget.ExpandableListView) finder.findRequiredView(source, R.id.history, "field 'history'");
  }

  public static void reset(com.jalravo.seriestoday.mainViews.HistoryPage target) {
    com.jalravo.seriestoday.mainViews.BasePage$$ViewInjector.reset(target);
    target.history = null;
  }
}
