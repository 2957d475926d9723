/*
 * Butter Knife binding that fills fourteen fields of MainActivity from the activity's view
 * hierarchy and clears them again on unbind. It covers the toolbar, tabs, pager, progress wheel,
 * date pager, watchlist button and tutorial overlay. Each lookup fails straight away if its ID is
 * absent or the view has another type, so the layout and the field types must match. After unbind
 * the activity must not touch these fields, which are then null.
 */
package com.jalravo.seriestoday.ui.main;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ui.customlists.MainListsView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.topLayout = Utils.findRequiredViewAsType(source, R.id.mainTopLayout, "field 'topLayout'", FrameLayout.class);
    target.mainTabsView = Utils.findRequiredViewAsType(source, R.id.mainTabsView, "field 'mainTabsView'", FrameLayout.class);
    // The layout must declare this view as MainListsView itself, or a subclass of it, for the
    // typed lookup to succeed.
    target.mainListsView = Utils.findRequiredViewAsType(source, R.id.mainListsView, "field 'mainListsView'", MainListsView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainToolBar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbarBackArrow = Utils.findRequiredViewAsType(source, R.id.toolbarBackArrow, "field 'toolbarBackArrow'", ImageView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs_main, "field 'tabs'", PagerSlidingTabStrip.class);
    target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.mainViewPager, "field 'mainViewPager'", ViewPager.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressWheel.class);
    // The lookup uses the layout ID toolbareDatePager, which does not match the field name.
    // Renaming the ID in the layout requires changing this line.
    target.toolbarDatePager = Utils.findRequiredViewAsType(source, R.id.toolbareDatePager, "field 'toolbarDatePager'", DateViewPager.class);
    target.watchlistModeButton = Utils.findRequiredViewAsType(source, R.id.buttonWatchlistMode, "field 'watchlistModeButton'", FloatingActionButton.class);
    // The start button must be an AppCompatButton, while the skip control only needs to be a
    // TextView.
    target.startTutorialButton = Utils.findRequiredViewAsType(source, R.id.start_tutorial_button, "field 'startTutorialButton'", AppCompatButton.class);
    target.skipTutorialButton = Utils.findRequiredViewAsType(source, R.id.skip_tutorial_button, "field 'skipTutorialButton'", TextView.class);
    target.welcomeOverlay = Utils.findRequiredViewAsType(source, R.id.welcomeOverlay, "field 'welcomeOverlay'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views once bindings are released.
    target.topLayout = null;
    target.mainTabsView = null;
    target.mainListsView = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarBackArrow = null;
    target.tabs = null;
    target.mainViewPager = null;
    target.progressBar = null;
    target.toolbarDatePager = null;
    target.watchlistModeButton = null;
    target.startTutorialButton = null;
    target.skipTutorialButton = null;
    target.welcomeOverlay = null;
  }
}
