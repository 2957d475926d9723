/*
 * Wires EmptyView's two fields to views found by id under the given root, and clears them again on
 * unbind; each lookup fails if its id is missing or the view is of another type.
 */
package com.jalravo.seriestoday.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class EmptyView_ViewBinding implements Unbinder {
  private EmptyView target;

  public EmptyView_ViewBinding(EmptyView target, View view) {
    this.target = target;

    target.imageEmpty = Utils.findRequiredViewAsType(view, R.id.imageEmpty, "field 'imageEmpty'", ImageView.class);
    target.labelEmpty = Utils.findRequiredViewAsType(view, R.id.labelEmpty, "field 'labelEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    EmptyView target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageEmpty = null;
    target.labelEmpty = null;
  }
}
