/*
 * Binds the views of a ThemesActivity to its fields and clears them again. inject looks up each id
 * in source through the ButterKnife Finder, casts the view to the field's widget type and stores
 * it on target; reset sets the same nine fields back to null so the activity no longer holds the
 * views.
 */
package com.jalravo.seriestoday.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.jalravo.seriestoday.R;

public class ThemesActivity$$ViewInjector {
  /**
   * Each lookup passes a description naming the field it fills. The id and the field name do not
   * always match: the id themeGreen fills themeGreenPremium and themePurple fills
   * themePurplePremium.
   */
  public static void inject(Finder finder, final com.jalravo.seriestoday.activities.ThemesActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
    target.topLayout = (LinearLayout) view;
    // The id themesToolabr must stay spelled exactly as in the @InjectView annotation on
    // ThemesActivity.toolbar, or the lookup targets a different resource.
    view = finder.findRequiredView(source, R.id.themesToolabr, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.themeOriginal, "field 'themeOriginal'");
    target.themeOriginal = (TextView) view;
    view = finder.findRequiredView(source, R.id.themeBlue, "field 'themeBlue'");
    target.themeBlue = (TextView) view;
    view = finder.findRequiredView(source, R.id.themeBrown, "field 'themeBrown'");
    target.themeBrown = (TextView) view;
    view = finder.findRequiredView(source, R.id.themeGrey, "field 'themeGrey'");
    target.themeGrey = (TextView) view;
    view = finder.findRequiredView(source, R.id.themeGreen, "field 'themeGreenPremium'");
    target.themeGreenPremium = (TextView) view;
    view = finder.findRequiredView(source, R.id.themePurple, "field 'themePurplePremium'");
    target.themePurplePremium = (TextView) view;
  }

  public static void reset(com.jalravo.seriestoday.activities.ThemesActivity target) {
    target.topLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.themeOriginal = null;
    target.themeBlue = null;
    target.themeBrown = null;
    target.themeGrey = null;
    target.themeGreenPremium = null;
    target.themePurplePremium = null;
  }
}
