/*
 * Binds BasePage's three view fields by resource id, looking them up in the given source view, and
 * clears them again on unbind().
 */
package com.jalravo.seriestoday.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ui.EmptyView;

public class BasePage_ViewBinding implements Unbinder {
  private BasePage target;

  public BasePage_ViewBinding(BasePage target, View source) {
    this.target = target;

    // recycler and topLayout are optional and stay null when the layout lacks them, while
    // emptyView is required and its lookup fails with an exception if it is absent.
    target.recycler = Utils.findOptionalViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.topLayout = Utils.findOptionalViewAsType(source, R.id.topLayout, "field 'topLayout'", RelativeLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    BasePage target = this.target;
    // unbind() works once; a second call throws because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.topLayout = null;
    target.emptyView = null;
  }
}
