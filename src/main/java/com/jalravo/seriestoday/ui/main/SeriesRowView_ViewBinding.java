/*
 * Adds the row's description text and clickable container to the base series-item binding. unbind
 * clears these two fields first and then delegates to super.unbind, which handles the inherited
 * ones.
 */
package com.jalravo.seriestoday.ui.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class SeriesRowView_ViewBinding extends BaseSeriesItemView_ViewBinding {
  private SeriesRowView target;

  public SeriesRowView_ViewBinding(SeriesRowView target, View source) {
    super(target, source);

    this.target = target;

    target.seriesDescription = Utils.findRequiredViewAsType(source, R.id.seriesDescription, "field 'seriesDescription'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.widget_item_field, "field 'container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SeriesRowView target = this.target;
    // A repeated unbind throws here, so super.unbind is never reached a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seriesDescription = null;
    target.container = null;

    super.unbind();
  }
}
