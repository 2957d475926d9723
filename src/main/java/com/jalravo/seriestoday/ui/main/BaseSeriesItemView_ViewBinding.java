/*
 * Binds BaseSeriesItemView's four view fields from a source view and clears them again on
 * unbind().
 */
package com.jalravo.seriestoday.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class BaseSeriesItemView_ViewBinding implements Unbinder {
  private BaseSeriesItemView target;

  public BaseSeriesItemView_ViewBinding(BaseSeriesItemView target, View source) {
    this.target = target;

    // All four lookups are required, so a layout missing any of these ids makes construction fail
    // with an exception instead of leaving a null field.
    target.seriesImage = Utils.findRequiredViewAsType(source, R.id.seriesImage, "field 'seriesImage'", ImageView.class);
    target.seriesErrorImage = Utils.findRequiredViewAsType(source, R.id.seriesErrorImage, "field 'seriesErrorImage'", ImageView.class);
    target.seriesTitle = Utils.findRequiredViewAsType(source, R.id.seriesTitle, "field 'seriesTitle'", TextView.class);
    target.isFollowedMarker = Utils.findRequiredViewAsType(source, R.id.imageFollowedMark, "field 'isFollowedMarker'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseSeriesItemView target = this.target;
    // Clearing is one-shot: target is nulled before the fields are cleared, and a second unbind()
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seriesImage = null;
    target.seriesErrorImage = null;
    target.seriesTitle = null;
    target.isFollowedMarker = null;
  }
}
