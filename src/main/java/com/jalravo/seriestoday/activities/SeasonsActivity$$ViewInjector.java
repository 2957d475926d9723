/*
 * Wires SeasonsActivity's five view fields to its layout: inject looks up each id in source, casts
 * the view to the field's type and assigns it, and reset nulls the fields. Some names differ from
 * their ids: viewPager fills mainPager, and episodesToolbar fills toolbar.
 */
package com.jalravo.seriestoday.activities;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.astuetz.PagerSlidingTabStrip;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.customViews.TutorialView;

public class SeasonsActivity$$ViewInjector {
  public static void inject(Finder finder, final com.jalravo.seriestoday.activities.SeasonsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.episodesToolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mainPager'");
    target.mainPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (PagerSlidingTabStrip) view;
    // tutorialView is required, so a layout without R.id.tutorialView makes inject fail.
    view = finder.findRequiredView(source, R.id.tutorialView, "field 'tutorialView'");
    target.tutorialView = (TutorialView) view;
  }

  public static void reset(com.jalravo.seriestoday.activities.SeasonsActivity target) {
    target.toolbar = null;
    target.toolbarTitle = null;
    target.mainPager = null;
    target.tabs = null;
    target.tutorialView = null;
  }
}
