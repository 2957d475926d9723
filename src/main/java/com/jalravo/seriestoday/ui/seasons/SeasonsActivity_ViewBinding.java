/*
 * Connects SeasonsActivity's toolbar, title, pager and tab strip fields to views in the given
 * source view, and releases them again on unbind.
 */
package com.jalravo.seriestoday.ui.seasons;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.jalravo.seriestoday.R;

public class SeasonsActivity_ViewBinding implements Unbinder {
    private SeasonsActivity target;

    public SeasonsActivity_ViewBinding(SeasonsActivity target, View source) {
        this.target = target;

        // Each required lookup checks that the id exists and that the view has the declared type,
        // failing with an error that names the field otherwise. The ids differ from the field
        // names here, for example toolbar is R.id.episodesToolbar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.episodesToolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
        target.mainPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mainPager'", ViewPager.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    }

    @Override
    public void unbind() {
        SeasonsActivity target = this.target;
        // Unbinding twice throws, since the first call nulls target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.mainPager = null;
        target.tabs = null;
    }
}
