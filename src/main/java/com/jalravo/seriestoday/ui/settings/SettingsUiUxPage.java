/*
 * Settings page for display options. Clicks on each row wrapper go through one onClick switch.
 * Three rows flip a stored boolean and its checkbox, two open a list dialog that stores the picked
 * index, and two launch another screen through the hosting SettingsActivity. Every stored change
 * also sets IS_REFRESH_ALL_NEEDED and logs an Answers event, and refreshValues re-reads the
 * preferences to redraw the row values.
 */
package com.jalravo.seriestoday.ui.settings;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.AppPreferences.PreferenceKey;
import com.jalravo.seriestoday.ui.settings.main_page_tabs.MainPageSettingsActivity;

public class SettingsUiUxPage extends SettingsPage implements View.OnClickListener {

    /**
     * Row wrappers; bindListeners sends clicks on all seven to onClick, which dispatches on the
     * clicked view's id.
     */
    @BindView(R.id.settingsThemeWrapper)
    RelativeLayout themeField;
    @BindView(R.id.settingsAllPageTypeWrapper)
    RelativeLayout allPageTypeField;
    @BindView(R.id.settingsShowTitlesWrapper)
    RelativeLayout hideTitlesField;
    @BindView(R.id.settingsShowTabsAsTextWrapper)
    RelativeLayout showTabsAsTextField;
    @BindView(R.id.settingsMainLayoutWrapper)
    RelativeLayout mainPageLayoutField;
    @BindView(R.id.settingsLetterHeadersWrapper)
    RelativeLayout letterHeadersField;
    @BindView(R.id.settingsHourFormatWrapper)
    RelativeLayout hourFormatField;

    /**
     * Set by the toggle methods and refreshValues from the stored preference; their checked state
     * is never read back here.
     */
    @BindView(R.id.settingsShowTitlesCheckbox)
    CheckBox hideTitlesCheckbox;
    @BindView(R.id.settingsShowTabsAsTextCheckbox)
    CheckBox showTabsAsTextCheckbox;
    @BindView(R.id.settingsLetterHeadersCheckbox)
    CheckBox letterHeadersCheckbox;

    @BindView(R.id.textTheme)
    TextView themeText;
    @BindView(R.id.textAllPageType)
    TextView allPageTypeText;
    @BindView(R.id.textHourFormat)
    TextView hourFormatText;

    /**
     * Seven row labels that the base class tints in applyLabelColors.
     */
    @BindViews({R.id.labelTheme, R.id.labelAllPageType, R.id.labelShowTitles, R.id.labelHideCounters, R.id.labelLetterHeaders,
            R.id.labelHourFormat, R.id.labelMainPagePageLayout})
    TextView labels[];


    /**
     * All binding and initial filling happen in the base constructor's setup, so nothing else is
     * needed here.
     */
    public SettingsUiUxPage(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.page_settings_ui_ux;
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.settings_ui_ux);
    }

    /**
     * Reads the stored value rather than the checkbox, flips it, mirrors it to the checkbox and
     * saves it. For example, stored false becomes true and the event logs "Enabled". It also marks
     * that a full refresh is needed.
     */
    private void toggleHideTitles() {
        boolean state = AppPreferences.getBoolean(PreferenceKey.HIDE_TITLES);
        state = !state;
        hideTitlesCheckbox.setChecked(state);
        AppPreferences.setBoolean(PreferenceKey.HIDE_TITLES, state);
        AppPreferences.setBoolean(PreferenceKey.IS_REFRESH_ALL_NEEDED, true);

        Answers.getInstance().logCustom(new CustomEvent("Settings Hide Titles")
                .putCustomAttribute("State", state ? "Enabled" : "Disabled"));
    }

    /**
     * Same flip, save, flag and log sequence as toggleHideTitles, for SHOW_TABS_AS_TEXT.
     */
    private void toggleShowTabsAsText() {
        boolean state = AppPreferences.getBoolean(PreferenceKey.SHOW_TABS_AS_TEXT);
        state = !state;
        showTabsAsTextCheckbox.setChecked(state);
        AppPreferences.setBoolean(PreferenceKey.SHOW_TABS_AS_TEXT, state);
        AppPreferences.setBoolean(PreferenceKey.IS_REFRESH_ALL_NEEDED, true);

        Answers.getInstance().logCustom(new CustomEvent("Settings Tabs as Text")
                .putCustomAttribute("State", state ? "Enabled" : "Disabled"));
    }

    /**
     * Same sequence again, for SHOW_LETTER_HEADERS.
     */
    private void toggleLetterHeaders() {
        boolean state = AppPreferences.getBoolean(PreferenceKey.SHOW_LETTER_HEADERS);
        state = !state;
        letterHeadersCheckbox.setChecked(state);
        AppPreferences.setBoolean(PreferenceKey.SHOW_LETTER_HEADERS, state);
        AppPreferences.setBoolean(PreferenceKey.IS_REFRESH_ALL_NEEDED, true);

        Answers.getInstance().logCustom(new CustomEvent("Settings Headers Letters")
                .putCustomAttribute("State", state ? "Enabled" : "Disabled"));
    }

    /**
     * Shows the all_page_type list; the picked item's index, not its text, is saved as
     * ALL_SCREEN_LIST_TYPE.
     */
    private void showAllPageTypeDialog() {
        new MaterialDialog.Builder(getContext())
                .backgroundColorRes(R.color.seriesCardBackground)
                .dividerColorRes(R.color.textGray)
                .titleColorRes(ThemeManager.ThemeColors.getPrimaryLightColor())
                .itemsColorRes(R.color.textWhite)
                .items(R.array.all_page_type)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int tag, CharSequence text) {
                        // tag is the item's position. For example, picking the second item stores
                        // 1, which is shown and logged as "List"; any index other than 0 counts as
                        // List.
                        AppPreferences.setInt(PreferenceKey.ALL_SCREEN_LIST_TYPE, tag);
                        AppPreferences.setBoolean(PreferenceKey.IS_REFRESH_ALL_NEEDED, true);
                        // Redraws the row values so allPageTypeText matches the new choice.
                        refreshValues();
                        Answers.getInstance().logCustom(new CustomEvent("Settings Main Page Type")
                                .putCustomAttribute("Type", tag == 0 ? "Grid" : "List"));
                    }
                })
                .build()
                .show();
    }

    /**
     * Shows the hour_format list; only the picked index matters, not the item text.
     */
    private void showHourFormatDialog() {
        new MaterialDialog.Builder(getContext())
                .backgroundColorRes(R.color.seriesCardBackground)
                .dividerColorRes(R.color.textGray)
                .titleColorRes(ThemeManager.ThemeColors.getPrimaryLightColor())
                .itemsColorRes(R.color.textWhite)
                .items(R.array.hour_format)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int tag, CharSequence text) {
                        // Index 1 stores 12-hour and any other index stores 24-hour. For example,
                        // picking the first item saves false, and refreshValues then shows "24
                        // Hour".
                        AppPreferences.setBoolean(PreferenceKey.IS_12_HOUR_FORMAT, tag == 1);
                        AppPreferences.setBoolean(PreferenceKey.IS_REFRESH_ALL_NEEDED, true);
                        refreshValues();
                        Answers.getInstance().logCustom(new CustomEvent("Settings Hour Format")
                                .putCustomAttribute("Type", tag == 0 ? "24H" : "12H"));
                    }
                })
                .build()
                .show();
    }

    @Override
    protected TextView[] getLabels() {
        return labels;
    }

    @Override
    protected void applyLabelColors() {
        // Runs once from setup, before refreshValues, so the theme name is set at that point and
        // not by refreshValues.
        super.applyLabelColors();
        int themeId = AppPreferences.getInt(PreferenceKey.THEME);
        themeText.setText(ThemeManager.getThemeName(themeId));
    }

    @Override
    protected void refreshValues() {
        // A stored 0 shows "Grid"; any other value shows "List".
        allPageTypeText.setText(AppPreferences.getInt(PreferenceKey.ALL_SCREEN_LIST_TYPE) == 0 ? "Grid" : "List");
        hideTitlesCheckbox.setChecked(AppPreferences.getBoolean(PreferenceKey.HIDE_TITLES));
        showTabsAsTextCheckbox.setChecked(AppPreferences.getBoolean(PreferenceKey.SHOW_TABS_AS_TEXT));
        letterHeadersCheckbox.setChecked(AppPreferences.getBoolean(PreferenceKey.SHOW_LETTER_HEADERS));
        hourFormatText.setText(AppPreferences.getBoolean(PreferenceKey.IS_12_HOUR_FORMAT) ? "12 Hour" : "24 Hour");
    }

    @Override
    protected void bindListeners() {
        hideTitlesField.setOnClickListener(this);
        showTabsAsTextField.setOnClickListener(this);
        mainPageLayoutField.setOnClickListener(this);
        allPageTypeField.setOnClickListener(this);
        themeField.setOnClickListener(this);
        letterHeadersField.setOnClickListener(this);
        hourFormatField.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The two launch cases cast the context to SettingsActivity, so this page must be created
        // with that activity as its context or the cast throws.
        switch (v.getId()) {
            case R.id.settingsShowTitlesWrapper:
                toggleHideTitles();
                break;
            case R.id.settingsShowTabsAsTextWrapper:
                toggleShowTabsAsText();
                break;
            // Request code 129 tells this result apart from the theme screen's 128 in the host
            // activity's onActivityResult.
            case R.id.settingsMainLayoutWrapper:
                ((SettingsActivity) getContext()).startActivityForResult(MainPageSettingsActivity.newIntent(getContext()),
                        129);
                break;
            case R.id.settingsAllPageTypeWrapper:
                showAllPageTypeDialog();
                break;
            case R.id.settingsThemeWrapper:
                ((SettingsActivity) getContext()).startActivityForResult(ThemesActivity.createIntent(getContext()), 128);
                break;
            case R.id.settingsLetterHeadersWrapper:
                toggleLetterHeaders();
                break;
            case R.id.settingsHourFormatWrapper:
                showHourFormatDialog();
                break;
        }
    }
}
