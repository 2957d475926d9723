/*
 * Butter Knife binder for TabSettingView. The constructor finds the icon and title views in the
 * source view and assigns them to the view's fields, failing if either is missing or has the wrong
 * type. unbind nulls both fields.
 */
package com.jalravo.seriestoday.ui.settings.main_page_tabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class TabSettingView_ViewBinding implements Unbinder {
    private TabSettingView target;

    public TabSettingView_ViewBinding(TabSettingView target, View source) {
        this.target = target;

        target.elementIcon = Utils.findRequiredViewAsType(source, R.id.tab_element_icon, "field 'elementIcon'", ImageView.class);
        target.elementName = Utils.findRequiredViewAsType(source, R.id.tab_element_title, "field 'elementName'", TextView.class);
    }

    @Override
    public void unbind() {
        TabSettingView target = this.target;
        // Because target is set to null below, a repeated unbind throws instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.elementIcon = null;
        target.elementName = null;
    }
}
