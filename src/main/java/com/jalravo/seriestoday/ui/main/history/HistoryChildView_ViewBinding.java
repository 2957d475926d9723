/*
 * Connects each bound field of a HistoryChildView to its view in the inflated layout and releases
 * them again. The constructor looks every field up by id in the source view with
 * findRequiredViewAsType, which fails with an exception naming the field when a view is missing or
 * has another type. unbind() may run only once: it clears its own target first, so a second call
 * throws, and then sets every view field back to null.
 */
package com.jalravo.seriestoday.ui.main.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class HistoryChildView_ViewBinding implements Unbinder {
  private HistoryChildView target;

  public HistoryChildView_ViewBinding(HistoryChildView target, View source) {
    this.target = target;

    // The quoted text is the field description used in the error if this lookup fails.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayoutChild, "field 'topLayout'", LinearLayout.class);
    target.itemEpisode = Utils.findRequiredViewAsType(source, R.id.historyItemEpisode, "field 'itemEpisode'", TextView.class);
    target.itemSeason = Utils.findRequiredViewAsType(source, R.id.historyItemSeason, "field 'itemSeason'", TextView.class);
    target.itemSeasonHeader = Utils.findRequiredViewAsType(source, R.id.historyItemSeasonLabel, "field 'itemSeasonHeader'", TextView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.historyItemTitle, "field 'itemTitle'", TextView.class);
    target.itemDescription = Utils.findRequiredViewAsType(source, R.id.historyItemDescription, "field 'itemDescription'", LinearLayout.class);
    target.itemDescriptionText = Utils.findRequiredViewAsType(source, R.id.historyItemDescriptionText, "field 'itemDescriptionText'", TextView.class);
    target.itemDeleteIcon = Utils.findRequiredViewAsType(source, R.id.historyItemDelete, "field 'itemDeleteIcon'", ImageView.class);
    target.commentsLink = Utils.findRequiredViewAsType(source, R.id.historyItemCommentsLink, "field 'commentsLink'", ImageView.class);
    target.listsLink = Utils.findRequiredViewAsType(source, R.id.historyItemListsLink, "field 'listsLink'", ImageView.class);
    target.separator = Utils.findRequiredViewAsType(source, R.id.separator, "field 'separator'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryChildView target = this.target;
    // Guards against double unbinding; the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.itemEpisode = null;
    target.itemSeason = null;
    target.itemSeasonHeader = null;
    target.itemTitle = null;
    target.itemDescription = null;
    target.itemDescriptionText = null;
    target.itemDeleteIcon = null;
    target.commentsLink = null;
    target.listsLink = null;
    target.separator = null;
  }
}
