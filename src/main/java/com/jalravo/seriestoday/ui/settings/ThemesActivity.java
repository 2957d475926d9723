/*
 * Lets the user pick an app theme from six text entries. Each entry's view tag holds its numeric
 * theme id. A click parses that tag, enlarges and bolds the entry, stores the id under THEME,
 * recolours the toolbar and plays a short pulse. onCreate highlights the entry for the theme
 * stored at launch, and pressing back reports RESULT_OK to the caller.
 */
package com.jalravo.seriestoday.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.AppPreferences.PreferenceKey;
import com.jalravo.seriestoday.ui.BaseActivity;

public class ThemesActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.themesToolabr)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.topLayout)
    LinearLayout topLayout;
    @BindView(R.id.themeOriginal)
    TextView themeOriginal;
    @BindView(R.id.themeBlue)
    TextView themeBlue;
    @BindView(R.id.themeBrown)
    TextView themeBrown;
    @BindView(R.id.themeGrey)
    TextView themeGrey;
    @BindView(R.id.themePurple)
    TextView themePurplePremium;
    @BindView(R.id.themeGreen)
    TextView themeGreenPremium;

    /**
     * Theme id read in onCreate and not changed afterwards, so saveTheme compares each click
     * against the theme in effect when the screen opened.
     */
    private int selectedTheme;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ThemesActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_themes;
    }

    @Override
    protected void applyThemeColors() {
        toolbar.setBackgroundColor(getResources().getColor(ThemeManager.ThemeColors.getPrimaryColor()));
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is returned on every back press, whether or not the theme changed.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    /**
     * Grows the view to 105% over 100 ms, then the end action shrinks it back to 100% over another
     * 100 ms, about 200 ms in all.
     */
    private void pulseView(final View v) {
        ViewPropertyAnimator animator = v.animate()
                .scaleX(1.05f)
                .scaleY(1.05f)
                .setDuration(100)
                .setInterpolator(new AccelerateInterpolator());
        animator.withEndAction(new Runnable() {
            @Override
            public void run() {
                v.animate().scaleX(1)
                        .scaleY(1)
                        .setDuration(100)
                        .setInterpolator(new DecelerateInterpolator()).start();
            }
        });
        animator.start();
    }

    /**
     * Resets all six entries to normal 14sp, then makes the given one bold 18sp. A new theme entry
     * must be added here, in setupViews and in the onCreate switch.
     */
    private void highlightTheme(TextView tv) {
        themeOriginal.setTypeface(null, Typeface.NORMAL);
        themeOriginal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        themeBlue.setTypeface(null, Typeface.NORMAL);
        themeBlue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        themePurplePremium.setTypeface(null, Typeface.NORMAL);
        themePurplePremium.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        themeBrown.setTypeface(null, Typeface.NORMAL);
        themeBrown.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        themeGreenPremium.setTypeface(null, Typeface.NORMAL);
        themeGreenPremium.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        themeGrey.setTypeface(null, Typeface.NORMAL);
        themeGrey.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        tv.setTypeface(null, Typeface.BOLD);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    }

    @Override
    public void onClick(View v) {
        // The tag is turned to text and then parsed, so it may be a String or a number; a missing
        // or non-numeric tag throws NumberFormatException. For example, tag "3" gives theme 3.
        int theme = Integer.valueOf(String.valueOf(v.getTag()));
        // The cast relies on setupViews registering this listener only on TextViews.
        highlightTheme((TextView) v);
        saveTheme(theme);
        pulseView(v);
    }

    private void saveTheme(int theme) {
        // THEME is written on every click, even when it equals the current value.
        AppPreferences.setInt(PreferenceKey.THEME, theme);
        // For example, if the screen opened on theme 0, clicking 3 sets
        // IS_REFRESH_WATCHLIST_NEEDED and logs. Clicking 0 afterwards stores 0 but neither flags
        // nor logs, and the earlier flag stays set.
        if (selectedTheme != theme) {
            AppPreferences.setBoolean(PreferenceKey.IS_REFRESH_WATCHLIST_NEEDED, true);
            Answers.getInstance().logCustom(new CustomEvent("Theme Change")
                    .putCustomAttribute("Theme", String.valueOf(theme)));
        }
        // Re-applies the toolbar colour after the new id is stored.
        applyThemeColors();
    }

    @Override
    protected void setupViews() {
        themeOriginal.setOnClickListener(this);
        themeBlue.setOnClickListener(this);
        themePurplePremium.setOnClickListener(this);
        themeBrown.setOnClickListener(this);
        themeGreenPremium.setOnClickListener(this);
        themeGrey.setOnClickListener(this);
    }

    @Override
    protected void setupToolbar() {
        // The toolbar's own title is blanked; the visible text goes in the separate toolbarTitle
        // view.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle.setText("Themes");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Bound views are used right after this call, so they must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);

        setupToolbar();
        setupViews();

        selectedTheme = AppPreferences.getInt(PreferenceKey.THEME);
        TextView tv;

        // Ids map as 0 original, 1 blue, 2 purple, 3 brown, 4 green and 5 grey; any other stored
        // value returns early with no entry highlighted.
        switch (selectedTheme) {
            case 0:
                tv = themeOriginal;
                break;
            case 1:
                tv = themeBlue;
                break;
            case 2:
                tv = themePurplePremium;
                break;
            case 3:
                tv = themeBrown;
                break;
            case 4:
                tv = themeGreenPremium;
                break;
            case 5:
                tv = themeGrey;
                break;
            default:
                return;
        }

        highlightTheme(tv);
    }
}
