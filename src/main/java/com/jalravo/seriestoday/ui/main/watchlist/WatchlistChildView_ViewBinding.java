/*
 * Looks up the fourteen views of a watchlist row by resource id and stores them in the target's
 * fields, then nulls those same fields on unbind. The constructor needs the row's layout already
 * present under source, because every lookup is required and fails when a view is missing or has
 * another class. unbind may run once per instance; a second call throws because the target
 * reference has already been dropped.
 */
package com.jalravo.seriestoday.ui.main.watchlist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class WatchlistChildView_ViewBinding implements Unbinder {
  /**
   * Held only from construction until unbind and null afterwards, which is how a repeated unbind
   * is detected.
   */
  private WatchlistChildView target;

  public WatchlistChildView_ViewBinding(WatchlistChildView target, View source) {
    this.target = target;

    // The quoted field name is the description Utils uses in its error when the id is absent or
    // the view is not of the requested class.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayoutChild, "field 'topLayout'", LinearLayout.class);
    target.topCardLayout = Utils.findRequiredViewAsType(source, R.id.topCardLayout, "field 'topCardLayout'", FrameLayout.class);
    target.itemEpisode = Utils.findRequiredViewAsType(source, R.id.watchlistItemEpisode, "field 'itemEpisode'", TextView.class);
    target.itemSeason = Utils.findRequiredViewAsType(source, R.id.watchlistItemSeason, "field 'itemSeason'", TextView.class);
    target.itemSeasonHeader = Utils.findRequiredViewAsType(source, R.id.watchlistItemSeasonLabel, "field 'itemSeasonHeader'", TextView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.watchlistItemTitle, "field 'itemTitle'", TextView.class);
    target.itemDescription = Utils.findRequiredViewAsType(source, R.id.watchlistItemDescription, "field 'itemDescription'", TextView.class);
    target.terrariumTvLink = Utils.findRequiredViewAsType(source, R.id.watchlistItemTerrariumTvLink, "field 'terrariumTvLink'", ImageView.class);
    target.listsLink = Utils.findRequiredViewAsType(source, R.id.watchlistItemListsLink, "field 'listsLink'", ImageView.class);
    target.commentsLink = Utils.findRequiredViewAsType(source, R.id.watchlistItemCommentsLink, "field 'commentsLink'", ImageView.class);
    target.itemDescriptionContainer = Utils.findRequiredViewAsType(source, R.id.watchlistItemDescriptionContainer, "field 'itemDescriptionContainer'", LinearLayout.class);
    target.itemDate = Utils.findRequiredViewAsType(source, R.id.watchlistItemDate, "field 'itemDate'", TextView.class);
    target.itemDeleteIcon = Utils.findRequiredViewAsType(source, R.id.watchlistItemDelete, "field 'itemDeleteIcon'", ImageView.class);
    target.separator = Utils.findRequiredViewAsType(source, R.id.separator, "field 'separator'", TextView.class);
  }

  @Override
  public void unbind() {
    WatchlistChildView target = this.target;
    // The field is copied to a local first so the row's fields can still be cleared after this
    // instance's own reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the row's views be released even if the row object itself is
    // kept.
    target.topLayout = null;
    target.topCardLayout = null;
    target.itemEpisode = null;
    target.itemSeason = null;
    target.itemSeasonHeader = null;
    target.itemTitle = null;
    target.itemDescription = null;
    target.terrariumTvLink = null;
    target.listsLink = null;
    target.commentsLink = null;
    target.itemDescriptionContainer = null;
    target.itemDate = null;
    target.itemDeleteIcon = null;
    target.separator = null;
  }
}
