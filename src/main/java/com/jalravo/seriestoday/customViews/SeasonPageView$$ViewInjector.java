/*
 * Binds SeasonPageView's episode ListView and its empty-state view to views found by id, and sets
 * both back to null in reset. The emptyView result is cast to the app's EmptyView, so that id must
 * belong to an EmptyView in the layout.
 */
package com.jalravo.seriestoday.customViews;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.jalravo.seriestoday.R;

public class SeasonPageView$$ViewInjector {
  public static void inject(Finder finder, final com.jalravo.seriestoday.customViews.SeasonPageView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.episodesList, "field 'episodesList'");
    target.episodesList = (ListView) view;
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = (EmptyView) view;
  }

  public static void reset(com.jalravo.seriestoday.customViews.SeasonPageView target) {
    target.episodesList = null;
    target.emptyView = null;
  }
}
