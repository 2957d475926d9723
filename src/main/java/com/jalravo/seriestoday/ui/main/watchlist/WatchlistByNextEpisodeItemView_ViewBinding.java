/*
 * Connects WatchlistByNextEpisodeItemView's view fields to its inflated layout and disconnects
 * them again. The constructor finds each child by id in the source view and assigns it, checked
 * against its expected type, to the matching target field. unbind() nulls the same fields and may
 * only be called once.
 */
package com.jalravo.seriestoday.ui.main.watchlist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class WatchlistByNextEpisodeItemView_ViewBinding implements Unbinder {

  private WatchlistByNextEpisodeItemView target;

  /**
   * findRequiredViewAsType fails with an exception naming the field, taken from the quoted
   * description, when an id is missing or has another type, so a layout change shows up here at
   * bind time.
   */
  public WatchlistByNextEpisodeItemView_ViewBinding(WatchlistByNextEpisodeItemView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.watchlistNextEpisodeItemTitle, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.watchlistNextEpisodeItemDescription, "field 'description'", TextView.class);
    target.overviewText = Utils.findRequiredViewAsType(source, R.id.watchlistNextEpisodeItemOverviewText, "field 'overviewText'", TextView.class);
    target.overviewContainer = Utils.findRequiredViewAsType(source, R.id.watchlistNextEpisodeItemOverview, "field 'overviewContainer'", LinearLayout.class);
    target.terrariumTvLink = Utils.findRequiredViewAsType(source, R.id.watchlistNextEpisodeItemTerrariumLink, "field 'terrariumTvLink'", ImageView.class);
    target.listsLink = Utils.findRequiredViewAsType(source, R.id.watchlistNextEpisodeItemListsLink, "field 'listsLink'", ImageView.class);
    target.commentsLink = Utils.findRequiredViewAsType(source, R.id.watchlistItemCommentsLink, "field 'commentsLink'", ImageView.class);
    target.checkIcon = Utils.findRequiredViewAsType(source, R.id.watchlistNextEpisodeItemDelete, "field 'checkIcon'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.watchlistNextEpisodeItemImage, "field 'image'", ImageView.class);
    target.wrapper = Utils.findRequiredViewAsType(source, R.id.watchlistNextEpisodeItemHourWrapper, "field 'wrapper'", RelativeLayout.class);
    target.topCardLayout = Utils.findRequiredViewAsType(source, R.id.topCardEpisodeLayout, "field 'topCardLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WatchlistByNextEpisodeItemView target = this.target;
    // Clearing target before nulling the fields makes a second unbind() fail instead of running
    // quietly on a released view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields that the constructor assigned, so none of the views stays held by
    // the target.
    target.title = null;
    target.description = null;
    target.overviewText = null;
    target.overviewContainer = null;
    target.terrariumTvLink = null;
    target.listsLink = null;
    target.commentsLink = null;
    target.checkIcon = null;
    target.image = null;
    target.wrapper = null;
    target.topCardLayout = null;
  }
}
