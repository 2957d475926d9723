/*
 * Binds HistoryPage's historyList to the history view as an ExpandableListView, on top of the base
 * page bindings, and clears it on unbind.
 */
package com.jalravo.seriestoday.ui.main.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ui.main.BasePage_ViewBinding;

public class HistoryPage_ViewBinding extends BasePage_ViewBinding {
  private HistoryPage target;

  @UiThread
  public HistoryPage_ViewBinding(HistoryPage target, View source) {
    // The base page's bindings are made before historyList, and super.unbind releases them only
    // after historyList is cleared.
    super(target, source);
    this.target = target;

    target.historyList = Utils.findRequiredViewAsType(source, R.id.history, "field 'historyList'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyList = null;

    super.unbind();
  }
}
