/*
 * Shows the selectable themes, marks the stored one when the screen opens, and records the theme
 * the user taps. onCreate reads the stored theme number into selectedTheme and enlarges the
 * matching entry. onClick reads each tapped entry's number from its tag and rejects themes 2 and 4
 * unless the ISP preference is set; otherwise it highlights, saves and animates the entry.
 * saveTheme writes the number and recolours the toolbar, and it also flags a watchlist refresh and
 * logs an event when the number differs from the one stored on open.
 */
package com.jalravo.seriestoday.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.jalravo.seriestoday.Prefs;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.keys.PrefKey;
import com.jalravo.seriestoday.utils.ColorHelper;

public class ThemesActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.topLayout)
    LinearLayout topLayout;

    @InjectView(R.id.themesToolabr)
    Toolbar toolbar;

    @InjectView(R.id.toolbarTitle)
    TextView toolbarTitle;

    @InjectView(R.id.themeOriginal)
    TextView themeOriginal;
    @InjectView(R.id.themeBlue)
    TextView themeBlue;
    @InjectView(R.id.themePurple)
    TextView themePurplePremium;
    @InjectView(R.id.themeBrown)
    TextView themeBrown;
    @InjectView(R.id.themeGreen)
    TextView themeGreenPremium;
    @InjectView(R.id.themeGrey)
    TextView themeGrey;

    /**
     * Set only in onCreate, so every tap is compared with the theme stored when the screen opened,
     * not with the last tap.
     */
    private int selectedTheme;


    public static Intent createIntent(Context context) {
        return new Intent(context, ThemesActivity.class);
    }


    private void saveTheme(int theme) {
        Prefs.put(PrefKey.THEME, theme);

        // Only a number different from the opening theme sets the refresh flag and sends the
        // "Theme Change" event with the number as text. For example, opening on 1 and tapping 1
        // saves 1 again and does nothing more.
        if (selectedTheme != theme) {
            Prefs.put(PrefKey.IS_REFRESH_WATCHLIST_NEEDED, true);

            com.c.a.a.a_2.c().a(new com.c.a.a.o("Theme Change")
                    .a("Theme", String.valueOf(theme)));
        }

        applyToolbarColor();
    }

    /**
     * Scales the tapped view to 105% over 100 ms; ThemeAnimationEndAction is given the activity
     * and the view to run when the scale ends.
     */
    private void animateSelection(View target) {
        target.animate().scaleX(1.05f).scaleY(1.05f)
                .setDuration(100)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(new ThemeAnimationEndAction(this, target))
                .start();
    }

    /**
     * Every one of the six entries is reset to normal 14sp text before the target is made bold at
     * 18sp, so at most one entry stays highlighted.
     */
    private void highlightTheme(TextView target) {
        themeOriginal.setTypeface(null, Typeface.NORMAL);
        themeOriginal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);

        themeBlue.setTypeface(null, Typeface.NORMAL);
        themeBlue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);

        themePurplePremium.setTypeface(null, Typeface.NORMAL);
        themePurplePremium.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);

        themeBrown.setTypeface(null, Typeface.NORMAL);
        themeBrown.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);

        themeGreenPremium.setTypeface(null, Typeface.NORMAL);
        themeGreenPremium.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);

        themeGrey.setTypeface(null, Typeface.NORMAL);
        themeGrey.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);

        target.setTypeface(null, Typeface.BOLD);
        target.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
    }


    @Override
    protected void setupListeners() {
        // Each entry routes its clicks to onClick, where the entry's tag decides the theme.
        themeOriginal.setOnClickListener(this);
        themeBlue.setOnClickListener(this);
        themePurplePremium.setOnClickListener(this);
        themeBrown.setOnClickListener(this);
        themeGreenPremium.setOnClickListener(this);
        themeGrey.setOnClickListener(this);
    }

    @Override
    protected void setupToolbar() {
        // The toolbar's own title is blanked, and the screen name goes into toolbarTitle instead.
        toolbar.setTitle("");
        a(toolbar);
        g().a(true);
        toolbarTitle.setText("Themes");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_themes;
    }

    @Override
    protected void applyToolbarColor() {
        toolbar.setBackgroundColor(getResources().getColor(ColorHelper.getThemeColor()));
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set whether or not a theme was changed.
        setResult(Activity.RESULT_OK);
        finish();
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        // The theme number is parsed from the string form of the view's tag. A missing tag becomes
        // "null", and that tag or any other non-numeric one throws NumberFormatException.
        int theme = Integer.valueOf(String.valueOf(v.getTag()));

        // Themes 2 and 4 are available only with premium
        if ((theme == 4 || theme == 2) && !Prefs.getBoolean(PrefKey.ISP)) {
            // A locked theme shows a short snackbar and returns before anything is highlighted or
            // saved.
            Snackbar.a(topLayout, getString(R.string.premium_theme_warning), Snackbar.LENGTH_SHORT).a();
            return;
        }

        // The cast requires a TextView, which holds for the six entries registered in
        // setupListeners.
        highlightTheme((TextView) v);
        saveTheme(theme);
        animateSelection(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar();
        setupListeners();

        // Only with ISP set do the two locked entries get these names; otherwise they keep the
        // text from the layout.
        if (Prefs.getBoolean(PrefKey.ISP)) {
            themeGreenPremium.setText("Green Grass");
            themePurplePremium.setText("Purple Rain");
        }

        // The stored numbers 0 to 5 map to entries as below (2 is purple, 4 is green); any other
        // value leaves every entry unhighlighted.
        selectedTheme = Prefs.getInt(PrefKey.THEME);
        switch (selectedTheme) {
            case 0:
                highlightTheme(themeOriginal);
                break;
            case 1:
                highlightTheme(themeBlue);
                break;
            case 2:
                highlightTheme(themePurplePremium);
                break;
            case 3:
                highlightTheme(themeBrown);
                break;
            case 4:
                highlightTheme(themeGreenPremium);
                break;
            case 5:
                highlightTheme(themeGrey);
                break;
        }
    }


}
