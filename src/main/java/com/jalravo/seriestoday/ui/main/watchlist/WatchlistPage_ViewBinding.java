/*
 * Extends the base page binding: the superclass constructor binds the inherited views first, then
 * the three watchlist lists are looked up by id and stored on the page. unbind clears these three
 * fields before handing off to the superclass, and it throws if called a second time.
 */
package com.jalravo.seriestoday.ui.main.watchlist;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ui.main.BasePage_ViewBinding;

public class WatchlistPage_ViewBinding extends BasePage_ViewBinding {
  private WatchlistPage target;

  public WatchlistPage_ViewBinding(WatchlistPage target, View source) {
    super(target, source);

    this.target = target;

    target.watchList = Utils.findRequiredViewAsType(source, R.id.watchlist, "field 'watchList'", ExpandableListView.class);
    target.watchListByDate = Utils.findRequiredViewAsType(source, R.id.watchlistByDate, "field 'watchListByDate'", ListView.class);
    target.watchListByNextEpisode = Utils.findRequiredViewAsType(source, R.id.watchlistByNextEpisode, "field 'watchListByNextEpisode'", ListView.class);
  }

  @Override
  public void unbind() {
    WatchlistPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.watchList = null;
    target.watchListByDate = null;
    target.watchListByNextEpisode = null;

    // Runs last, so the base binding clears its own fields after this class has dropped its
    // references.
    super.unbind();
  }
}
