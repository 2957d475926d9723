/*
 * Base for settings pages shown as views: the constructor inflates the subclass's layout into this
 * frame, binds its views with ButterKnife, tints every label with the theme's light primary
 * colour, attaches listeners, then fills in stored values.
 */
package com.jalravo.seriestoday.ui.settings;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalravo.seriestoday.ThemeManager;

public abstract class SettingsPage extends FrameLayout {

    public SettingsPage(Context context) {
        super(context);
        setup(context);
    }

    protected abstract int getLayoutRes();

    protected abstract void bindListeners();

    protected abstract void refreshValues();

    public abstract String getTitle();

    protected abstract TextView[] getLabels();

    protected void applyLabelColors() {
        for (TextView label : getLabels()) {
            label.setTextColor(getResources().getColor(ThemeManager.ThemeColors.getPrimaryLightColor()));
        }
    }

    /**
     * Runs from the constructor, before subclass field initializers; binding must come first,
     * since the later three steps use bound views.
     */
    private void setup(Context context) {
        inflate(context, getLayoutRes(), this);
        ButterKnife.bind(this);
        applyLabelColors();
        bindListeners();
        refreshValues();
    }
}
