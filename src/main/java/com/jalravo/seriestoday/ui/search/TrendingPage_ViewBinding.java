/*
 * Binds TrendingPage's progress wheel and list from the page's inflated layout, and clears both on
 * unbind.
 */
package com.jalravo.seriestoday.ui.search;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class TrendingPage_ViewBinding implements Unbinder {
  private TrendingPage target;

  public TrendingPage_ViewBinding(TrendingPage target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressWheel.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.trending_list, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    TrendingPage target = this.target;
    // Nulling target before the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.list = null;
  }
}
