/*
 * Binds MainActivity's seven view fields to the views in its layout, and clears them again in
 * reset.
 */
package com.jalravo.seriestoday.activities;

import butterknife.ButterKnife.Finder;

import com.jalravo.seriestoday.R;

public class MainActivity$$ViewInjector {
  /**
   * Looks up each view by its id in source through finder and casts it to the field's type. The
   * string passed with each id names the field and is used in the error when that id has no view.
   * A view whose type differs from the field's type makes the cast throw ClassCastException.
   */
  public static void inject(Finder finder, final com.jalravo.seriestoday.activities.MainActivity target, Object source) {
    target.topLayout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
    target.toolbar = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.mainToolBar, "field 'toolbar'");
    target.toolbarTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.tabs = (com.astuetz.PagerSlidingTabStrip) finder.findRequiredView(source, R.id.tabs_main, "field 'tabs'");
    target.mainViewPager = (android.support.v4.view.ViewPager) finder.findRequiredView(source, R.id.mainViewPager, "field 'mainViewPager'");
    target.progressBar = (com.pnikosis.materialishprogress.ProgressWheel) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.tutorialView = (com.jalravo.seriestoday.customViews.TutorialView) finder.findRequiredView(source, R.id.tutorialView, "field 'tutorialView'");
  }

  /**
   * Sets the same seven fields to null so the activity stops holding those views. The fields are
   * unusable until inject runs again.
   */
  public static void reset(com.jalravo.seriestoday.activities.MainActivity target) {
    target.topLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.tabs = null;
    target.mainViewPager = null;
    target.progressBar = null;
    target.tutorialView = null;
  }
}
