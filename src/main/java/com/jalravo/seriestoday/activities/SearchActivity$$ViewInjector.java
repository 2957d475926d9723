/*
 * Wires SearchActivity's five view fields to its layout: inject looks up each id in source, casts
 * the result to the field's type (Toolbar, EditText, ProgressWheel, ListView, EmptyView) and
 * assigns it, and reset nulls the same fields. inject has to run while the layout is present.
 */
package com.jalravo.seriestoday.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.customViews.EmptyView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class SearchActivity$$ViewInjector {
  public static void inject(Finder finder, final com.jalravo.seriestoday.activities.SearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchToolBar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.editSearchQuery, "field 'editSearchQuery'");
    target.editSearchQuery = (EditText) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressWheel) view;
    // The cast to ListView throws ClassCastException if the view with id listSearch has another
    // type.
    view = finder.findRequiredView(source, R.id.listSearch, "field 'listSearch'");
    target.listSearch = (ListView) view;
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = (EmptyView) view;
  }

  public static void reset(com.jalravo.seriestoday.activities.SearchActivity target) {
    target.toolbar = null;
    target.editSearchQuery = null;
    target.progressBar = null;
    target.listSearch = null;
    target.emptyView = null;
  }
}
