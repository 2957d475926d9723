/*
 * Fills PopularPage's bound fields by looking up the progress wheel and the list by id in the
 * inflated page, and nulls them again on unbind.
 */
package com.jalravo.seriestoday.ui.search;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class PopularPage_ViewBinding implements Unbinder {
  private PopularPage target;

  public PopularPage_ViewBinding(PopularPage target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressWheel.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.popular_list, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    PopularPage target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.list = null;
  }
}
