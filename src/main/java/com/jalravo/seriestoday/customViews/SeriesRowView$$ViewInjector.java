/*
 * Binds SeriesRowView's fields. It first delegates to the BaseSeriesItemView injector for the
 * inherited fields, then binds the description TextView. reset follows the same order: it clears
 * the inherited fields first and the subclass's own field after.
 */
package com.jalravo.seriestoday.customViews;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.jalravo.seriestoday.R;

public class SeriesRowView$$ViewInjector {
  public static void inject(Finder finder, final com.jalravo.seriestoday.customViews.SeriesRowView target, Object source) {
    com.jalravo.seriestoday.customViews.BaseSeriesItemView$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.seriesDescription, "field 'seriesDescription'");
    target.seriesDescription = (TextView) view;
  }

  public static void reset(com.jalravo.seriestoday.customViews.SeriesRowView target) {
    com.jalravo.seriestoday.customViews.BaseSeriesItemView$$ViewInjector.reset(target);
    target.seriesDescription = null;
  }
}
