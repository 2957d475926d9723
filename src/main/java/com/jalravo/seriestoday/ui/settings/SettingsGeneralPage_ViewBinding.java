/*
 * Connects a SettingsGeneralPage to its layout: the constructor finds each view by id inside the
 * source view, checks its type and stores it in the page's matching field. The ten label views are
 * collected into the labels array in the same order as the page's id list. unbind sets every one
 * of those fields back to null and forgets the page, and may be called only once. The constructor
 * has to run before the page touches any bound field.
 */
package com.jalravo.seriestoday.ui.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class SettingsGeneralPage_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private SettingsGeneralPage target;

  public SettingsGeneralPage_ViewBinding(SettingsGeneralPage target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'scrollView'", ScrollView.class);
    target.premiumField = Utils.findRequiredViewAsType(source, R.id.settingsPremiumWrapper, "field 'premiumField'", RelativeLayout.class);
    target.autoWatchlistField = Utils.findRequiredViewAsType(source, R.id.settingsAutoWatchlist, "field 'autoWatchlistField'", RelativeLayout.class);
    target.pushMessagesField = Utils.findRequiredViewAsType(source, R.id.settingsPushMessages, "field 'pushMessagesField'", RelativeLayout.class);
    target.notificationsField = Utils.findRequiredViewAsType(source, R.id.settingsNotificationsWrapper, "field 'notificationsField'", RelativeLayout.class);
    target.resetTutorialsField = Utils.findRequiredViewAsType(source, R.id.settingsResetTutorialsWrapper, "field 'resetTutorialsField'", RelativeLayout.class);
    target.traktSyncField = Utils.findRequiredViewAsType(source, R.id.settingsTraktSyncWrapper, "field 'traktSyncField'", RelativeLayout.class);
    target.licensesField = Utils.findRequiredViewAsType(source, R.id.settingsLicensesWrapper, "field 'licensesField'", RelativeLayout.class);
    target.policyField = Utils.findRequiredViewAsType(source, R.id.settingsPolicyWrapper, "field 'policyField'", RelativeLayout.class);
    target.onlyFollowedField = Utils.findRequiredViewAsType(source, R.id.settingsOnlyFollowedWrapper, "field 'onlyFollowedField'", RelativeLayout.class);
    target.clearDataField = Utils.findRequiredViewAsType(source, R.id.settingsClearDataWrapper, "field 'clearDataField'", RelativeLayout.class);
    target.clearCacheField = Utils.findRequiredViewAsType(source, R.id.settingsClearCacheWrapper, "field 'clearCacheField'", RelativeLayout.class);
    target.rateField = Utils.findRequiredViewAsType(source, R.id.settingsRateWrapper, "field 'rateField'", RelativeLayout.class);
    target.autoWatchlistCheckbox = Utils.findRequiredViewAsType(source, R.id.settingsAutoWatchlistCheckbox, "field 'autoWatchlistCheckbox'", CheckBox.class);
    target.onlyFollowedCheckbox = Utils.findRequiredViewAsType(source, R.id.settingsOnlyFollowedCheckbox, "field 'onlyFollowedCheckbox'", CheckBox.class);
    target.pushMessagesCheckbox = Utils.findRequiredViewAsType(source, R.id.settingsPushMessagesCheckbox, "field 'pushMessagesCheckbox'", CheckBox.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.settingsTraktAvatar, "field 'userAvatar'", ImageView.class);
    target.versionLabel = Utils.findRequiredViewAsType(source, R.id.settings_version, "field 'versionLabel'", TextView.class);
    target.premiumLabel = Utils.findRequiredViewAsType(source, R.id.labelGoPremium, "field 'premiumLabel'", TextView.class);
    target.disclaimerText = Utils.findRequiredViewAsType(source, R.id.disclaimerText, "field 'disclaimerText'", TextView.class);
    target.premiumDescription = Utils.findRequiredViewAsType(source, R.id.settings_premium_description, "field 'premiumDescription'", TextView.class);
    // Order here matches the page's id list, so getLabels sees the labels in that order.
    target.labels = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.labelTraktSync, "field 'labels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.labelNotifications, "field 'labels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.labelAutoWatchlist, "field 'labels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.labelResetTutorials, "field 'labels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.labelLicenses, "field 'labels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.labelOnlyFollowed, "field 'labels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.labelClearData, "field 'labels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.labelClearCache, "field 'labels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.labelPushMessages, "field 'labels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.labelPolicy, "field 'labels'", TextView.class));
  }

  @Override
  public void unbind() {
    // The target is copied and the field cleared first, so a second unbind finds null and throws
    // instead of nulling fields twice.
    SettingsGeneralPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the page from holding onto the bound views.
    target.scrollView = null;
    target.premiumField = null;
    target.autoWatchlistField = null;
    target.pushMessagesField = null;
    target.notificationsField = null;
    target.resetTutorialsField = null;
    target.traktSyncField = null;
    target.licensesField = null;
    target.policyField = null;
    target.onlyFollowedField = null;
    target.clearDataField = null;
    target.clearCacheField = null;
    target.rateField = null;
    target.autoWatchlistCheckbox = null;
    target.onlyFollowedCheckbox = null;
    target.pushMessagesCheckbox = null;
    target.userAvatar = null;
    target.versionLabel = null;
    target.premiumLabel = null;
    target.disclaimerText = null;
    target.premiumDescription = null;
    // After this, getLabels on the page returns null until it is bound again.
    target.labels = null;
  }
}
