/*
 * Binds and releases the recycler view of a FollowedPage on top of the base page binding. The
 * parent constructor binds the base fields first, and unbind clears this class's field before
 * handing off to the parent.
 */
package com.jalravo.seriestoday.ui.main.followed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ui.main.BasePage_ViewBinding;

public class FollowedPage_ViewBinding extends BasePage_ViewBinding {
  private FollowedPage target;

  public FollowedPage_ViewBinding(FollowedPage target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FollowedPage target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
