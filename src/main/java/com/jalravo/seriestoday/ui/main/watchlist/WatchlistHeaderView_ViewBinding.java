/*
 * Finds the header's card, poster, title, letter, description and arrow views by id and assigns
 * them to the target view's fields, then nulls them on unbind. Each lookup is required, so a
 * layout missing any of these ids fails while this object is constructed. unbind works once; a
 * second call throws because the target reference is already cleared.
 */
package com.jalravo.seriestoday.ui.main.watchlist;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class WatchlistHeaderView_ViewBinding implements Unbinder {
  private WatchlistHeaderView target;

  public WatchlistHeaderView_ViewBinding(WatchlistHeaderView target, View source) {
    this.target = target;

    target.card = Utils.findRequiredViewAsType(source, R.id.wrapperHeader, "field 'card'", CardView.class);
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.watchlistHeaderPoster, "field 'headerImage'", ImageView.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.watchlistHeaderTitle, "field 'headerTitle'", TextView.class);
    target.headerLetter = Utils.findRequiredViewAsType(source, R.id.watchlistHeaderLetter, "field 'headerLetter'", TextView.class);
    target.headerDescription = Utils.findRequiredViewAsType(source, R.id.watchlistHeaderDescription, "field 'headerDescription'", TextView.class);
    target.imageArrowRight = Utils.findRequiredViewAsType(source, R.id.imageArrowRight, "field 'imageArrowRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    WatchlistHeaderView target = this.target;
    // A null target means unbind has already run on this instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card = null;
    target.headerImage = null;
    target.headerTitle = null;
    target.headerLetter = null;
    target.headerDescription = null;
    target.imageArrowRight = null;
  }
}
