/*
 * Binds the three view fields of a SearchItemView to views found by id in the source, and clears
 * them again. inject needs the row's layout already inflated, because every lookup is required.
 * reset sets the same fields back to null.
 */
package com.jalravo.seriestoday.customViews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.jalravo.seriestoday.R;

public class SearchItemView$$ViewInjector {
  public static void inject(Finder finder, final com.jalravo.seriestoday.customViews.SearchItemView target, Object source) {
    View view;
    // Each lookup passes the field's name so that a missing id can be reported against that field.
    // The result is then cast to the field's widget type.
    view = finder.findRequiredView(source, R.id.seriesImage, "field 'seriesImage'");
    target.seriesImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.seriesFollowedStatusIcon, "field 'seriesFollowedStatusIcon'");
    target.seriesFollowedStatusIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.seriesTitle, "field 'seriesTitle'");
    target.seriesTitle = (TextView) view;
  }

  public static void reset(com.jalravo.seriestoday.customViews.SearchItemView target) {
    target.seriesImage = null;
    target.seriesFollowedStatusIcon = null;
    target.seriesTitle = null;
  }
}
