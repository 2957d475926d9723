/*
 * Binds ShowProgressBar's filled bar and background track to views found by id, and sets both back
 * to null in reset. Both fields are declared as plain View, so the lookups need no cast.
 */
package com.jalravo.seriestoday.customViews;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.jalravo.seriestoday.R;

public class ShowProgressBar$$ViewInjector {
  public static void inject(Finder finder, final com.jalravo.seriestoday.customViews.ShowProgressBar target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.showProgress, "field 'progressBar'");
    target.progressBar = view;
    view = finder.findRequiredView(source, R.id.showProgressBackground, "field 'progressBarBackground'");
    target.progressBarBackground = view;
  }

  public static void reset(com.jalravo.seriestoday.customViews.ShowProgressBar target) {
    target.progressBar = null;
    target.progressBarBackground = null;
  }
}
