/*
 * Wires NotificationsActivity's view fields to its layout: inject finds each id in source, casts
 * the view to the field's type and stores it, and reset nulls the same four fields. inject needs
 * the layout already present.
 */
package com.jalravo.seriestoday.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.customViews.EmptyView;

public class NotificationsActivity$$ViewInjector {
  public static void inject(Finder finder, final com.jalravo.seriestoday.activities.NotificationsActivity target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, and the error cites this field description.
    view = finder.findRequiredView(source, R.id.loginToolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.toolbarTitle, "field 'toolbarTitle'");
    target.toolbarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.notifications_list, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = (EmptyView) view;
  }

  public static void reset(com.jalravo.seriestoday.activities.NotificationsActivity target) {
    target.toolbar = null;
    target.toolbarTitle = null;
    target.listView = null;
    target.emptyView = null;
  }
}
