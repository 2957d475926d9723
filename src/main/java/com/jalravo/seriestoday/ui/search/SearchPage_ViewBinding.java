/*
 * Looks up SearchPage's list, empty view and progress wheel by id in the inflated page and assigns
 * them to its fields; unbind nulls them.
 */
package com.jalravo.seriestoday.ui.search;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ui.EmptyView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class SearchPage_ViewBinding implements Unbinder {
  private SearchPage target;

  public SearchPage_ViewBinding(SearchPage target, View source) {
    this.target = target;

    // Each lookup throws at once when an id is absent or holds a different view type.
    target.list = Utils.findRequiredViewAsType(source, R.id.listSearch, "field 'list'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressWheel.class);
  }

  @Override
  public void unbind() {
    SearchPage target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.emptyView = null;
    target.progressBar = null;
  }
}
