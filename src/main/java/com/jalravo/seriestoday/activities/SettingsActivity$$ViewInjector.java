package com.jalravo.seriestoday.activities;

import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.jalravo.seriestoday.R;

public class SettingsActivity$$ViewInjector {
  public static void inject(Finder finder, final com.jalravo.seriestoday.activities.SettingsActivity target, Object source) {
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.settingsToolbar, "field 'toolbar'");
    target.hideTitlesField = (RelativeLayout) finder.findRequiredView(source, R.id.settingsShowTitlesWrapper, "field 'hideTitlesField'");
    target.hideTitlesCheckbox = (CheckBox) finder.findRequiredView(source, R.id.settingsShowTitlesCheckbox, "field 'hideTitlesCheckbox'");
    target.autoWatchlistField = (RelativeLayout) finder.findRequiredView(source, R.id.settingsAutoWatchlist, "field 'autoWatchlistField'");
    target.autoWatchlistCheckbox = (CheckBox) finder.findRequiredView(source, R.id.settingsAutoWatchlistCheckbox, "field 'autoWatchlistCheckbox'");
    target.showTabsAsTextField = (RelativeLayout) finder.findRequiredView(source, R.id.settingsShowTabsAsTextWrapper, "field 'showTabsAsTextField'");
    target.showTabsAsTextCheckbox = (CheckBox) finder.findRequiredView(source, R.id.settingsShowTabsAsTextCheckbox, "field 'showTabsAsTextCheckbox'");
    target.premiumField = (RelativeLayout) finder.findRequiredView(source, R.id.settingsPremiumWrapper, "field 'premiumField'");
    target.notificationsField = (RelativeLayout) finder.findRequiredView(source, R.id.settingsNotificationsWrapper, "field 'notificationsField'");
    target.allPageTypeField = (RelativeLayout) finder.findRequiredView(source, R.id.settingsAllPageTypeWrapper, "field 'allPageTypeField'");
    target.traktSyncField = (RelativeLayout) finder.findRequiredView(source, R.id.settingsTraktSyncWrapper, "field 'traktSyncField'");
    target.textTraktSync = (TextView) finder.findRequiredView(source, R.id.textTraktSync, "field 'textTraktSync'");
    target.allPageTypeText = (TextView) finder.findRequiredView(source, R.id.textAllPageType, "field 'allPageTypeText'");
    target.resetTutorialsField = (RelativeLayout) finder.findRequiredView(source, R.id.settingsResetTutorialsWrapper, "field 'resetTutorialsField'");
    target.rateField = (RelativeLayout) finder.findRequiredView(source, R.id.settingsRateWrapper, "field 'rateField'");
    target.licensesField = (RelativeLayout) finder.findRequiredView(source, R.id.settingsLicensesWrapper, "field 'licensesField'");
    target.themeField = (RelativeLayout) finder.findRequiredView(source, R.id.settingsThemeWrapper, "field 'themeField'");
    target.themeText = (TextView) finder.findRequiredView(source, R.id.textTheme, "field 'themeText'");
    target.userAvatar = (ImageView) finder.findRequiredView(source, R.id.settingTraktAvatar, "field 'userAvatar'");
    target.topLayout = (LinearLayout) finder.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
    target.labels = Finder.arrayOf((TextView) finder.findRequiredView(source, R.id.labelTraktSync, "labels"), (TextView) finder.findRequiredView(source, R.id.labelNotifications, "labels"), (TextView) finder.findRequiredView(source, R.id.labelAutoWatchlist, "labels"), (TextView) finder.findRequiredView(source, R.id.labelTheme, "labels"), (TextView) finder.findRequiredView(source, R.id.labelAllPageType, "labels"), (TextView) finder.findRequiredView(source, R.id.labelShowTitles, "labels"), (TextView) finder.findRequiredView(source, R.id.labelHideCounters, "labels"), (TextView) finder.findRequiredView(source, R.id.labelResetTutorials, "labels"), (TextView) finder.findRequiredView(source, R.id.labelLicenses, "labels"), (TextView) finder.findRequiredView(source, R.id.labelRate, "labels"));
  }

  public static void reset(com.jalravo.seriestoday.activities.SettingsActivity target) {
    target.toolbar = null;
    target.hideTitlesField = null;
    target.hideTitlesCheckbox = null;
    target.autoWatchlistField = null;
    target.autoWatchlistCheckbox = null;
    target.showTabsAsTextField = null;
    target.showTabsAsTextCheckbox = null;
    target.premiumField = null;
    target.notificationsField = null;
    target.allPageTypeField = null;
    target.traktSyncField = null;
    target.textTraktSync = null;
    target.allPageTypeText = null;
    target.resetTutorialsField = null;
    target.rateField = null;
    target.licensesField = null;
    target.themeField = null;
    target.themeText = null;
    target.userAvatar = null;
    target.topLayout = null;
    target.labels = null;
  }
}
