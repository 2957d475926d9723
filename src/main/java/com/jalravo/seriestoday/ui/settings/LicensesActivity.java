/*
 * Shows the licences layout and, at run time, paints its toolbar in the theme's primary colour.
 * The setup hooks of BaseActivity are overridden empty, so this screen adds no toolbar or view
 * wiring of its own.
 */
package com.jalravo.seriestoday.ui.settings;

import android.content.Context;
import android.content.Intent;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.ui.BaseActivity;

/**
 * Lists the libraries the app uses with their licences; the layout holds the whole text.
 */
public class LicensesActivity extends BaseActivity {

    /**
     * Builds an explicit intent with no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LicensesActivity.class);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_licenses;
    }

    @Override protected void setupToolbar() {
    }

    @Override protected void setupViews() {
    }

    @Override protected void applyThemeColors() {
        // getPrimaryColor yields a colour resource id, not a colour, so it has to be resolved
        // through getResources().getColor before it is painted.
        findViewById(R.id.licensesToolbar).setBackgroundColor(getResources().getColor(ThemeManager.ThemeColors.getPrimaryColor()));
    }
}
