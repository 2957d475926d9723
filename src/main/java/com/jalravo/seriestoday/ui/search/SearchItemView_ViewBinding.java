/*
 * Finds the row's poster image, title and description views by id, assigns them to
 * SearchItemView's fields, and clears them on unbind.
 */
package com.jalravo.seriestoday.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class SearchItemView_ViewBinding implements Unbinder {
  private SearchItemView target;

  public SearchItemView_ViewBinding(SearchItemView target, View source) {
    this.target = target;

    // A missing or mistyped view makes binding fail at once instead of leaving a field null.
    target.seriesImage = Utils.findRequiredViewAsType(source, R.id.seriesImage, "field 'seriesImage'", ImageView.class);
    target.seriesTitle = Utils.findRequiredViewAsType(source, R.id.seriesTitle, "field 'seriesTitle'", TextView.class);
    target.seriesDescription = Utils.findRequiredViewAsType(source, R.id.seriesDescription, "field 'seriesDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchItemView target = this.target;
    // Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seriesImage = null;
    target.seriesTitle = null;
    target.seriesDescription = null;
  }
}
