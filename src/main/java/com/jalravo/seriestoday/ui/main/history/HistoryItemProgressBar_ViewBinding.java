/*
 * Connects HistoryItemProgressBar's progressBar field to the showProgress view and clears it again
 * on unbind.
 */
package com.jalravo.seriestoday.ui.main.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class HistoryItemProgressBar_ViewBinding implements Unbinder {
  private HistoryItemProgressBar target;

  @UiThread
  public HistoryItemProgressBar_ViewBinding(HistoryItemProgressBar target, View source) {
    this.target = target;

    // findRequiredView throws if the source view has no showProgress child.
    target.progressBar = Utils.findRequiredView(source, R.id.showProgress, "field 'progressBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryItemProgressBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so a second unbind finds null and throws.
    this.target = null;

    target.progressBar = null;
  }
}
