/*
 * Butter Knife binder for MainPageSettingsActivity. The constructor looks up the toolbar and the
 * recycler in the source view and assigns them to the activity's fields. The lookup fails if a
 * required view is missing or has the wrong type. unbind clears both fields.
 */
package com.jalravo.seriestoday.ui.settings.main_page_tabs;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class MainPageSettingsActivity_ViewBinding implements Unbinder {
    private MainPageSettingsActivity target;

    public MainPageSettingsActivity_ViewBinding(MainPageSettingsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.settings_toolbar, "field 'toolbar'", Toolbar.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MainPageSettingsActivity target = this.target;
        // The target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recycler = null;
    }
}
