/*
 * Runs the general settings page: each row calls the shared onClick, which dispatches by view id
 * to a preference toggle, a confirm dialog or an activity launch. Toggles read the current value
 * from AppPreferences, flip it, write it back and mirror it into the checkbox, so the stored
 * preference, not the checkbox, decides the new state. refreshValues copies stored preferences
 * into the widgets, and bindListeners attaches the click handler to the rows. Several actions also
 * set IS_REFRESH_ALL_NEEDED to true for other code to act on. The view fields must be filled by
 * SettingsGeneralPage_ViewBinding before any of these methods run.
 */
package com.jalravo.seriestoday.ui.settings;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.data.AppPreferences;
import com.jalravo.seriestoday.data.backend.database.CustomListsRealm;
import com.jalravo.seriestoday.data.backend.database.SeriesDao;
import com.jalravo.seriestoday.data.cache.BrokenUrlCache;
import com.jalravo.seriestoday.data.cache.DaysCache;
import com.jalravo.seriestoday.data.cache.ShowCache;
import com.jalravo.seriestoday.data.notifications.NotificationScheduler;
import com.jalravo.seriestoday.data.notifications.NotificationsStorage;
import com.jalravo.seriestoday.transform.CircleTransform;
import com.jalravo.seriestoday.ui.login.LoginActivity;
import com.jalravo.seriestoday.ui.notifications.NotificationsActivity;
import com.squareup.picasso.Picasso;

import static com.jalravo.seriestoday.data.AppPreferences.PreferenceKey.IS_REFRESH_ALL_NEEDED;
import static com.jalravo.seriestoday.data.AppPreferences.PreferenceKey.ONLY_FOLLOWED_SHOWS;
import static com.jalravo.seriestoday.data.AppPreferences.PreferenceKey.PUSH_MESSAGES_ENABLED;
import static com.jalravo.seriestoday.data.AppPreferences.PreferenceKey.TUTORIAL_DISPLAYED;
import static com.jalravo.seriestoday.data.AppPreferences.PreferenceKey.USER_LOGGED_IN;

public class SettingsGeneralPage extends SettingsPage implements View.OnClickListener {

  /**
   * Each field is assigned by SettingsGeneralPage_ViewBinding from the page layout; a missing id
   * or wrong view type makes binding fail instead of leaving a null here.
   */
  @BindView(R.id.settingsAutoWatchlist) RelativeLayout autoWatchlistField;
  @BindView(R.id.settingsPremiumWrapper) RelativeLayout premiumField;
  @BindView(R.id.settingsNotificationsWrapper) RelativeLayout notificationsField;
  @BindView(R.id.settingsResetTutorialsWrapper) RelativeLayout resetTutorialsField;
  @BindView(R.id.settingsTraktSyncWrapper) RelativeLayout traktSyncField;
  @BindView(R.id.settingsLicensesWrapper) RelativeLayout licensesField;
  @BindView(R.id.settingsPolicyWrapper) RelativeLayout policyField;
  @BindView(R.id.settingsOnlyFollowedWrapper) RelativeLayout onlyFollowedField;
  @BindView(R.id.settingsClearDataWrapper) RelativeLayout clearDataField;
  @BindView(R.id.settingsClearCacheWrapper) RelativeLayout clearCacheField;
  @BindView(R.id.settingsRateWrapper) RelativeLayout rateField;
  @BindView(R.id.settingsAutoWatchlistCheckbox) CheckBox autoWatchlistCheckbox;
  @BindView(R.id.settingsOnlyFollowedCheckbox) CheckBox onlyFollowedCheckbox;
  @BindView(R.id.settingsPushMessages) RelativeLayout pushMessagesField;
  @BindView(R.id.settingsPushMessagesCheckbox) CheckBox pushMessagesCheckbox;
  @BindView(R.id.settingsTraktAvatar) ImageView userAvatar;
  @BindView(R.id.settings_version) TextView versionLabel;
  @BindView(R.id.labelGoPremium) TextView premiumLabel;
  @BindView(R.id.disclaimerText) TextView disclaimerText;
  @BindView(R.id.settings_premium_description) TextView premiumDescription;

  /**
   * Array order follows this id list, and getLabels hands the array to the base page.
   */
  @BindViews({ R.id.labelTraktSync, R.id.labelNotifications, R.id.labelAutoWatchlist, R.id.labelResetTutorials, R.id.labelLicenses,
      R.id.labelOnlyFollowed, R.id.labelClearData, R.id.labelClearCache, R.id.labelPushMessages, R.id.labelPolicy }) TextView[] labels;
  @BindView(R.id.top_layout) ScrollView scrollView;

  public SettingsGeneralPage(Context context) {
    super(context);
  }

  private void updatePremiumTexts() {
    premiumLabel.setText(R.string.try_purchase_premium);
    premiumDescription.setText(R.string.premium_description);
  }

  private void togglePushMessages() {
    // Flipping the stored value, for example stored false gives isEnabled true, keeps the
    // checkbox, the preference and the topic subscription in step even if the checkbox was out of
    // date.
    boolean isEnabled = !AppPreferences.getBoolean(PUSH_MESSAGES_ENABLED);
    pushMessagesCheckbox.setChecked(isEnabled);
    AppPreferences.setBoolean(PUSH_MESSAGES_ENABLED, isEnabled);
    // Subscription follows the new value: true subscribes to the "general" topic, false
    // unsubscribes from it.
    if (isEnabled) FirebaseMessaging.getInstance().subscribeToTopic("general");
    else FirebaseMessaging.getInstance().unsubscribeFromTopic("general");

    Answers.getInstance().logCustom(new CustomEvent("Settings Push Messages")
        .putCustomAttribute("State", isEnabled ? "Enabled" : "Disabled"));
  }

  private void toggleOnlyFollowed() {
    boolean isEnabled = !AppPreferences.getBoolean(ONLY_FOLLOWED_SHOWS);
    onlyFollowedCheckbox.setChecked(isEnabled);
    AppPreferences.setBoolean(ONLY_FOLLOWED_SHOWS, isEnabled);
    // Set on both enabling and disabling, since either change alters which shows apply.
    AppPreferences.setBoolean(IS_REFRESH_ALL_NEEDED, true);

    Answers.getInstance().logCustom(new CustomEvent("Settings Only Followed")
        .putCustomAttribute("State", isEnabled ? "Enabled" : "Disabled"));
  }

  private void openDonateDialog() {
    MaterialDialog.Builder builder = createDonateDialog();
    builder.show();
  }

  private void openRateApp() {
    Context context = getContext();
    // The market: URI is tried first; if no installed activity handles it, the catch opens the
    // store web page with the same package name.
    try {
      context.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("market://details?id=" + context.getPackageName())));
    }
    catch (ActivityNotFoundException anfe) {
      context.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
    }

    // Logged after either launch path.
    Answers.getInstance().logCustom(new CustomEvent("Settings Rate Showly"));
  }

  private void resetTutorials() {
    // Writing false lets the tutorials show again; the snackbar tells the user a restart is needed
    // for that.
    AppPreferences.setBoolean(TUTORIAL_DISPLAYED, false);
    Snackbar.make(scrollView, "Tutorials have been reset. App restart is required.", Snackbar.LENGTH_SHORT).show();

    Answers.getInstance().logCustom(new CustomEvent("Settings Tutorial Reset"));
  }

  private void confirmClearCache() {
    // Nothing is cleared unless the positive button is pressed; Cancel or dismissing the dialog
    // leaves every cache as it was.
    new MaterialDialog.Builder(getContext())
        .title("Clear Cache")
        .content("All local caches will be cleared. Use this option if you are having problems with loading images etc. Your tracking data will NOT be removed. Continue?")
        .positiveText("Yes")
        .negativeText("Cancel")
        .positiveColorRes(ThemeManager.ThemeColors.getPrimaryLightColor())
        .negativeColorRes(R.color.textGray)
        .cancelable(true)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(MaterialDialog dialog, DialogAction which) {
            clearCache();
            Snackbar.make(scrollView, "Cache has been cleared.", Snackbar.LENGTH_SHORT).show();
          }
        })
        .show();
  }

  private void confirmClearLocalData() {
    // Same confirm pattern as confirmClearCache, guarding the far wider clearLocalData.
    new MaterialDialog.Builder(getContext())
        .title("Clear Local Data")
        .content("WARNING!\nAll data stored locally in Followed, Watchlist, History and custom lists will be DELETED.\n\nAre you sure?")
        .positiveText("Yes")
        .negativeText("Cancel")
        .positiveColorRes(ThemeManager.ThemeColors.getPrimaryLightColor())
        .negativeColorRes(R.color.textGray)
        .cancelable(true)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(MaterialDialog dialog, DialogAction which) {
            clearLocalData();
            Snackbar.make(scrollView, "Data has been cleared.", Snackbar.LENGTH_SHORT).show();
          }
        })
        .show();
  }

  private void openPolicy() {
    // Opens the policy page in whatever app handles ACTION_VIEW for this URI.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://bit.ly/2DcotiB"));
    getContext().startActivity(intent);
  }

  /**
   * Empties the show, broken-URL and days caches; tracking data is not touched here.
   */
  private void clearCache() {
    ShowCache.INSTANCE.clear();
    BrokenUrlCache.getInstance().clear();
    DaysCache.getInstance().clear();

    Answers.getInstance().logCustom(new CustomEvent("Settings Cache Cleared"));
  }

  private void clearLocalData() {
    // Clearing caches first means clearing local data also logs the cache-cleared event.
    clearCache();

    // Stored notifications are removed and any already scheduled are cancelled, so none fire for
    // data that is gone.
    NotificationsStorage.INSTANCE.clearNotifications();
    NotificationScheduler.cancelAll();
    // A new DAO is opened for this call and closed right after clearAll, so no handle stays open.
    SeriesDao seriesDao = SeriesDao.create();
    seriesDao.clearAll();
    seriesDao.close();
    // Custom lists get the same clear-then-close treatment as the series DAO.
    CustomListsRealm customLists = CustomListsRealm.Companion.getInstance();
    customLists.clearAll();
    customLists.close();

    // Flags that a full refresh is needed now that local data is empty.
    AppPreferences.setBoolean(IS_REFRESH_ALL_NEEDED, true);

    Answers.getInstance().logCustom(new CustomEvent("Settings Local Data Cleared"));
  }

  /**
   * Builds but does not show the dialog; openDonateDialog shows it, and only the positive button
   * starts a purchase.
   */
  private MaterialDialog.Builder createDonateDialog() {
    return new MaterialDialog.Builder(getContext())
        .backgroundColorRes(R.color.seriesCardBackground)
        .content(R.string.donation_description)
        .contentColorRes(R.color.textWhite)
        .positiveText(R.string.donate)
        .neutralText(R.string.cancel)
        .positiveColorRes(ThemeManager.ThemeColors.getPrimaryLightColor())
        .neutralColorRes(R.color.textGray)
        .onPositive(createDonateCallback());
  }

  private MaterialDialog.SingleButtonCallback createDonateCallback() {
    return new MaterialDialog.SingleButtonCallback() {
      @Override
      public void onClick(MaterialDialog dialog, DialogAction which) {
        ((SettingsActivity) getContext()).startPurchase();
      }
    };
  }

  @Override
  @SuppressLint("SetTextI18n")
  protected void refreshValues() {
    // Premium texts are always set to the purchase prompt and description.
    updatePremiumTexts();
    // Checkboxes are filled from stored preferences, so they match what the toggles will flip
    // next.
    onlyFollowedCheckbox.setChecked(AppPreferences.getBoolean(ONLY_FOLLOWED_SHOWS));
    pushMessagesCheckbox.setChecked(AppPreferences.getBoolean(PUSH_MESSAGES_ENABLED));
    updateAvatar();
    versionLabel.setText("Version: 2.1.0");

    // Without LinkMovementMethod, links in the disclaimer text would show but not respond to taps.
    disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override
  protected void bindListeners() {
    // Every row shares this page's onClick, which tells rows apart by view id.
    autoWatchlistField.setOnClickListener(this);
    premiumField.setOnClickListener(this);
    notificationsField.setOnClickListener(this);
    resetTutorialsField.setOnClickListener(this);
    traktSyncField.setOnClickListener(this);
    licensesField.setOnClickListener(this);
    policyField.setOnClickListener(this);
    rateField.setOnClickListener(this);
    clearDataField.setOnClickListener(this);
    clearCacheField.setOnClickListener(this);
    onlyFollowedField.setOnClickListener(this);
    pushMessagesField.setOnClickListener(this);
  }

  /**
   * When logged in, loads the stored avatar URL circle-cropped, with the logo shown while loading
   * and on error; otherwise shows the logo directly.
   */
  public void updateAvatar() {
    if (AppPreferences.getBoolean(USER_LOGGED_IN)) {
      Picasso.get()
          .load(AppPreferences.getPreferenceValue(AppPreferences.PreferenceKey.AVATAR))
          .transform(new CircleTransform())
          .placeholder(R.drawable.trakt_logo)
          .error(R.drawable.trakt_logo)
          .into(userAvatar);
    }
    else {
      userAvatar.setImageResource(R.drawable.trakt_logo);
    }
  }

  @Override
  protected TextView[] getLabels() {
    return labels;
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.page_settings_general;
  }

  @Override
  public String getTitle() {
    return getContext().getString(R.string.settings_general);
  }

  @Override
  public void onClick(View view) {
    // A view id with no matching case falls through the switch and nothing happens.
    switch (view.getId()) {
      case R.id.settingsTraktSyncWrapper:
        ((SettingsActivity) getContext()).startActivityForResult(LoginActivity.createIntent(getContext()), 123);
        break;
      case R.id.settingsClearCacheWrapper:
        confirmClearCache();
        break;
      case R.id.settingsClearDataWrapper:
        confirmClearLocalData();
        break;
      case R.id.settingsLicensesWrapper:
        getContext().startActivity(LicensesActivity.createIntent(getContext()));
        break;
      case R.id.settingsRateWrapper:
        openRateApp();
        break;
      case R.id.settingsPolicyWrapper:
        openPolicy();
        break;
      case R.id.settingsOnlyFollowedWrapper:
        toggleOnlyFollowed();
        break;
      case R.id.settingsNotificationsWrapper:
        getContext().startActivity(NotificationsActivity.createIntent(getContext()));
        break;
      case R.id.settingsResetTutorialsWrapper:
        resetTutorials();
        break;
      case R.id.settingsPremiumWrapper:
        openDonateDialog();
        break;
      case R.id.settingsPushMessages:
        togglePushMessages();
        break;
    }
  }
}
