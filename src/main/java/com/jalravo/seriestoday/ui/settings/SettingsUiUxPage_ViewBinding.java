/*
 * Connects a SettingsUiUxPage to its inflated views. The constructor looks up each id under source
 * and stores the view, checked against the expected class, in the page's matching package-private
 * field; unbind nulls those fields again. A lookup that finds no view, or finds one of another
 * type, throws with the field named in its message, so layout ids and field types must stay in
 * step. The page reference is kept so that unbind can run once.
 */
package com.jalravo.seriestoday.ui.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class SettingsUiUxPage_ViewBinding implements Unbinder {
  private SettingsUiUxPage target;

  public SettingsUiUxPage_ViewBinding(SettingsUiUxPage target, View source) {
    this.target = target;

    // The quoted text only names the field in a failure message and plays no part in the lookup.
    target.themeText = Utils.findRequiredViewAsType(source, R.id.textTheme, "field 'themeText'", TextView.class);
    target.allPageTypeText = Utils.findRequiredViewAsType(source, R.id.textAllPageType, "field 'allPageTypeText'", TextView.class);
    target.hideTitlesCheckbox = Utils.findRequiredViewAsType(source, R.id.settingsShowTitlesCheckbox, "field 'hideTitlesCheckbox'", CheckBox.class);
    target.showTabsAsTextCheckbox = Utils.findRequiredViewAsType(source, R.id.settingsShowTabsAsTextCheckbox, "field 'showTabsAsTextCheckbox'", CheckBox.class);
    target.letterHeadersCheckbox = Utils.findRequiredViewAsType(source, R.id.settingsLetterHeadersCheckbox, "field 'letterHeadersCheckbox'", CheckBox.class);
    target.hideTitlesField = Utils.findRequiredViewAsType(source, R.id.settingsShowTitlesWrapper, "field 'hideTitlesField'", RelativeLayout.class);
    target.showTabsAsTextField = Utils.findRequiredViewAsType(source, R.id.settingsShowTabsAsTextWrapper, "field 'showTabsAsTextField'", RelativeLayout.class);
    target.mainPageLayoutField = Utils.findRequiredViewAsType(source, R.id.settingsMainLayoutWrapper, "field 'mainPageLayoutField'", RelativeLayout.class);
    target.allPageTypeField = Utils.findRequiredViewAsType(source, R.id.settingsAllPageTypeWrapper, "field 'allPageTypeField'", RelativeLayout.class);
    target.letterHeadersField = Utils.findRequiredViewAsType(source, R.id.settingsLetterHeadersWrapper, "field 'letterHeadersField'", RelativeLayout.class);
    target.hourFormatField = Utils.findRequiredViewAsType(source, R.id.settingsHourFormatWrapper, "field 'hourFormatField'", RelativeLayout.class);
    target.hourFormatText = Utils.findRequiredViewAsType(source, R.id.textHourFormat, "field 'hourFormatText'", TextView.class);
    target.themeField = Utils.findRequiredViewAsType(source, R.id.settingsThemeWrapper, "field 'themeField'", RelativeLayout.class);
    // Builds labels in the order of the @BindViews ids, so index 0 is labelTheme and index 6 is
    // labelMainPagePageLayout; the base class tints them all.
    target.labels = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.labelTheme, "field 'labels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.labelAllPageType, "field 'labels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.labelShowTitles, "field 'labels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.labelHideCounters, "field 'labels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.labelLetterHeaders, "field 'labels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.labelHourFormat, "field 'labels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.labelMainPagePageLayout, "field 'labels'", TextView.class));
  }

  @Override
  public void unbind() {
    SettingsUiUxPage target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the page's view fields are null, so a later call that uses them, such as
    // refreshValues, throws NullPointerException.
    target.themeText = null;
    target.allPageTypeText = null;
    target.hideTitlesCheckbox = null;
    target.showTabsAsTextCheckbox = null;
    target.letterHeadersCheckbox = null;
    target.hideTitlesField = null;
    target.showTabsAsTextField = null;
    target.mainPageLayoutField = null;
    target.allPageTypeField = null;
    target.letterHeadersField = null;
    target.hourFormatField = null;
    target.hourFormatText = null;
    target.themeField = null;
    target.labels = null;
  }
}
