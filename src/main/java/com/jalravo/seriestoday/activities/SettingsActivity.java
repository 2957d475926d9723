package com.jalravo.seriestoday.activities;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.InjectViews;

import com.android.vending.billing.IInAppBillingService;
import com.jalravo.seriestoday.Prefs;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ToastHelper;
import com.jalravo.seriestoday.prefs.PrefKey;
import com.jalravo.seriestoday.utils.CircleTransform;
import com.jalravo.seriestoday.utils.ColorHelper;
import com.jalravo.seriestoday.utils.ThemeHelper;
import com.squareup.picasso.Picasso;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.settingsToolbar) Toolbar toolbar;
    @InjectView(R.id.settingsShowTitlesWrapper) RelativeLayout hideTitlesField;
    @InjectView(R.id.settingsShowTitlesCheckbox) CheckBox hideTitlesCheckbox;
    @InjectView(R.id.settingsAutoWatchlist) RelativeLayout autoWatchlistField;
    @InjectView(R.id.settingsAutoWatchlistCheckbox) CheckBox autoWatchlistCheckbox;
    @InjectView(R.id.settingsShowTabsAsTextWrapper) RelativeLayout showTabsAsTextField;
    @InjectView(R.id.settingsShowTabsAsTextCheckbox) CheckBox showTabsAsTextCheckbox;
    @InjectView(R.id.settingsPremiumWrapper) RelativeLayout premiumField;
    @InjectView(R.id.settingsNotificationsWrapper) RelativeLayout notificationsField;
    @InjectView(R.id.settingsAllPageTypeWrapper) RelativeLayout allPageTypeField;
    @InjectView(R.id.settingsTraktSyncWrapper) RelativeLayout traktSyncField;
    @InjectView(R.id.textTraktSync) TextView textTraktSync;
    @InjectView(R.id.textAllPageType) TextView allPageTypeText;
    @InjectView(R.id.settingsResetTutorialsWrapper) RelativeLayout resetTutorialsField;
    @InjectView(R.id.settingsRateWrapper) RelativeLayout rateField;
    @InjectView(R.id.settingsLicensesWrapper) RelativeLayout licensesField;
    @InjectView(R.id.settingsThemeWrapper) RelativeLayout themeField;
    @InjectView(R.id.textTheme) TextView themeText;
    @InjectView(R.id.settingTraktAvatar) ImageView userAvatar;
    @InjectView(R.id.topLayout) LinearLayout topLayout;
    @InjectViews({R.id.labelTraktSync, R.id.labelNotifications, R.id.labelAutoWatchlist, R.id.labelTheme, R.id.labelAllPageType, R.id.labelShowTitles,
            R.id.labelHideCounters, R.id.labelResetTutorials, R.id.labelLicenses, R.id.labelRate})
    TextView[] labels;

    IInAppBillingService billingService;
    private ServiceConnection billingConnection = new BillingConnection(this);

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    private void bindBillingService() {
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
    }

    final void refreshSettings() {
        if (Prefs.getBoolean(PrefKey.ISP)) {
            premiumField.setVisibility(View.GONE);
        }

        hideTitlesCheckbox.setChecked(Prefs.getBoolean(PrefKey.HIDE_TITLES));
        showTabsAsTextCheckbox.setChecked(Prefs.getBoolean(PrefKey.SHOW_TABS_AS_TEXT));
        autoWatchlistCheckbox.setChecked(Prefs.getBoolean(PrefKey.AUTOADD_TO_WATCHLIST));
        allPageTypeText.setText(Prefs.getInt(PrefKey.ALL_SCREEN_LIST_TYPE) == 0 ? "Grid" : "List");

        if (Prefs.getBoolean(PrefKey.USER_LOGGED_IN)) {
            final String avatarUrl = Prefs.getString(PrefKey.AVATAR);
            Picasso.with(this).load(avatarUrl).transform(new CircleTransform()).placeholder(R.drawable.trakt_logo).error(R.drawable.trakt_logo).into(userAvatar);
        } else {
            userAvatar.setImageResource(R.drawable.trakt_logo);
        }
    }

    private void toggleHideTitles() {
        final boolean isChecked = !Prefs.getBoolean(PrefKey.HIDE_TITLES);
        hideTitlesCheckbox.setChecked(isChecked);
        Prefs.putBoolean(PrefKey.HIDE_TITLES, isChecked);
        Prefs.putBoolean(PrefKey.IS_REFRESH_ALL_NEEDED, true);
    }

    private void toggleAutoWatchlist() {
        final boolean isChecked = !Prefs.getBoolean(PrefKey.AUTOADD_TO_WATCHLIST);
        autoWatchlistCheckbox.setChecked(isChecked);
        Prefs.putBoolean(PrefKey.AUTOADD_TO_WATCHLIST, isChecked);
    }

    private void toggleShowTabsAsText() {
        final boolean isChecked = !Prefs.getBoolean(PrefKey.SHOW_TABS_AS_TEXT);
        showTabsAsTextCheckbox.setChecked(isChecked);
        Prefs.putBoolean(PrefKey.SHOW_TABS_AS_TEXT, isChecked);
        Prefs.putBoolean(PrefKey.IS_REFRESH_ALL_NEEDED, true);
    }

    private void resetTutorials() {
        Prefs.putBoolean(PrefKey.TUTORIAL_ALL_SCREEN_DISMISSED, false);
        Prefs.putBoolean(PrefKey.TUTORIAL_FOLLOWED_SCREEN_DISMISSED, false);
        Prefs.putBoolean(PrefKey.TUTORIAL_TOWATCH_SCREEN_DISMISSED, false);
        Prefs.putBoolean(PrefKey.TUTORIAL_SERIES_SCREEN_DISMISSED, false);
        Prefs.putBoolean(PrefKey.TUTORIAL_SEASONS_SCREEN_DISMISSED, false);
        Snackbar.make(topLayout, "Tutorials have been reset.", Snackbar.LENGTH_SHORT).show();
    }

    private void showPageTypeDialog() {
        new com.afollestad.materialdialogs.k(this).o(R.color.seriesCardBackground).m(R.color.textGray)
                .b(ColorHelper.getAccentColor()).g(R.color.textWhite)
                .e(R.array.all_page_type).a(new PageTypeListener(this)).e().show();
    }

    private void showPremiumDialog() {
        new com.afollestad.materialdialogs.k(this).o(R.color.seriesCardBackground)
                .b("Premium features:\n\n- Trakt.tv Integration\n- Notifications\n- Widget\n- 2 additional Themes")
                .d(R.color.textWhite).i(ColorHelper.getAccentColor())
                .c("Get Premium").k(R.color.textGray)
                .d("Cancel").a(new PremiumDialogListener(this))
                .f();
    }

    final void buyPremium() {
        try {
            if (billingService != null) {
                final Bundle buyIntentBundle = billingService.getBuyIntent(3, getPackageName(), "premium", "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                if (pendingIntent != null && buyIntentBundle.getInt("RESPONSE_CODE") == 0) {
                    startIntentSenderForResult(pendingIntent.getIntentSender(), 999, new Intent(), 0, 0, 0);
                } else if (buyIntentBundle.getInt("RESPONSE_CODE") == 7) {
                    // Item already owned
                    onPurchaseSuccess();
                } else {
                    ToastHelper.showError(getString(R.string.purchase_cancel));
                }
            }
        } catch (RemoteException | IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    private void onPurchaseSuccess() {
        ToastHelper.showSuccess(getString(R.string.purchase_success));
        Prefs.putBoolean(PrefKey.ISP, true);
        finish();
    }

    private void rateApp() {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(rateIntent);
        }
    }

    @Override protected void setupListeners() {
        hideTitlesField.setOnClickListener(this);
        showTabsAsTextField.setOnClickListener(this);
        autoWatchlistField.setOnClickListener(this);
        premiumField.setOnClickListener(this);
        notificationsField.setOnClickListener(this);
        resetTutorialsField.setOnClickListener(this);
        allPageTypeField.setOnClickListener(this);
        traktSyncField.setOnClickListener(this);
        licensesField.setOnClickListener(this);
        rateField.setOnClickListener(this);
        themeField.setOnClickListener(this);
    }

    @Override protected void setupToolbar() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_settings;
    }

    @Override protected void applyTheme() {
        toolbar.setBackgroundColor(getResources().getColor(ColorHelper.getPrimaryColor()));
        for (TextView label : labels) {
            label.setTextColor(getResources().getColor(ColorHelper.getAccentColor()));
        }
        themeText.setText(ThemeHelper.getThemeName(Prefs.getInt(PrefKey.THEME)));
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 128 && resultCode == RESULT_OK) {
            applyTheme();
        } else if (requestCode == 999 && resultCode == RESULT_OK) {
            onPurchaseSuccess();
        } else if (requestCode == 999) {
            ToastHelper.showError(getString(R.string.purchase_cancel));
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settingsPremiumWrapper:
                showPremiumDialog();
                break;
            case R.id.settingsTraktSyncWrapper:
                startActivity(LoginActivity.createIntent(this));
                break;
            case R.id.settingsNotificationsWrapper:
                startActivity(NotificationsActivity.createIntent(this));
                break;
            case R.id.settingsAutoWatchlist:
                toggleAutoWatchlist();
                break;
            case R.id.settingsThemeWrapper:
                startActivityForResult(ThemesActivity.createIntent(this), 128);
                break;
            case R.id.settingsAllPageTypeWrapper:
                showPageTypeDialog();
                break;
            case R.id.settingsShowTitlesWrapper:
                toggleHideTitles();
                break;
            case R.id.settingsShowTabsAsTextWrapper:
                toggleShowTabsAsText();
                break;
            case R.id.settingsRateWrapper:
                rateApp();
                break;
            case R.id.settingsResetTutorialsWrapper:
                resetTutorials();
                break;
            case R.id.settingsLicensesWrapper:
                startActivity(LicensesActivity.createIntent(this));
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setupListeners();
        bindBillingService();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    @Override public void onDestroy() {
        if (billingConnection != null) unbindService(billingConnection);
        super.onDestroy();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override protected void onResume() {
        super.onResume();
        if (Prefs.getBoolean(PrefKey.USER_LOGGED_IN)) {
            textTraktSync.setText("Logged in as " + Prefs.getString(PrefKey.USERNAME));
        }
    }

    @Override protected void onStart() {
        super.onStart();
        refreshSettings();
    }

}
