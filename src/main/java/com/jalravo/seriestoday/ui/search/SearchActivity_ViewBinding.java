/*
 * Wires SearchActivity's toolbar, title, query field, pager and tab strip fields from the given
 * root view, and nulls them again on unbind.
 */
package com.jalravo.seriestoday.ui.search;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.jalravo.seriestoday.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in the layout with the expected view type. Otherwise
    // binding fails at once rather than leaving a field null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.search_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.search_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.editSearchQuery = Utils.findRequiredViewAsType(source, R.id.editSearchQuery, "field 'editSearchQuery'", EditText.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.search_pager, "field 'pager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.search_tabs, "field 'tabs'", PagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // The target reference is cleared before its fields, so a repeated unbind throws instead of
    // acting on an already cleared object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.editSearchQuery = null;
    target.pager = null;
    target.tabs = null;
  }
}
