package com.jalravo.seriestoday.mainViews;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.jalravo.seriestoday.R;

/**
 * Code is generated. Do not edit.
 */
public class WatchlistPage$$ViewInjector {
  public static void inject(Finder finder, WatchlistPage target, Object source) {
    BasePage$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.watchlist, "field 'watchList'");
    target.watchList = (ExpandableListView) view;
    view = finder.findRequiredView(source, R.id.watchlistByDate, "field 'watchListByDate'");
    target.watchListByDate = (ListView) view;
    view = finder.findRequiredView(source, R.id.buttonWatchlistType, "field 'buttonWatchlistType'");
    target.buttonWatchlistType = (FloatingActionButton) view;
  }

  public static void reset(WatchlistPage target) {
    BasePage$$ViewInjector.reset(target);

    target.watchList = null;
    target.watchListByDate = null;
    target.buttonWatchlistType = null;
  }
}
