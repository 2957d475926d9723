/*
 * Connects a ThemesActivity to its layout. The constructor finds each id under source, checks it
 * against the expected view class and stores it in the activity's matching field, throwing with
 * the field named if a view is missing or of another type; unbind clears those fields once.
 */
package com.jalravo.seriestoday.ui.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class ThemesActivity_ViewBinding implements Unbinder {
  private ThemesActivity target;

  public ThemesActivity_ViewBinding(ThemesActivity target, View source) {
    this.target = target;

    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", LinearLayout.class);
    // The id themesToolabr must match the layout exactly, as it does in the field's @BindView.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.themesToolabr, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.themeOriginal = Utils.findRequiredViewAsType(source, R.id.themeOriginal, "field 'themeOriginal'", TextView.class);
    target.themeBlue = Utils.findRequiredViewAsType(source, R.id.themeBlue, "field 'themeBlue'", TextView.class);
    target.themeBrown = Utils.findRequiredViewAsType(source, R.id.themeBrown, "field 'themeBrown'", TextView.class);
    target.themeGrey = Utils.findRequiredViewAsType(source, R.id.themeGrey, "field 'themeGrey'", TextView.class);
    // Field and id names differ here (themeGreen, themePurple); the pairing follows the fields'
    // @BindView annotations.
    target.themeGreenPremium = Utils.findRequiredViewAsType(source, R.id.themeGreen, "field 'themeGreenPremium'", TextView.class);
    target.themePurplePremium = Utils.findRequiredViewAsType(source, R.id.themePurple, "field 'themePurplePremium'", TextView.class);
  }

  @Override
  public void unbind() {
    ThemesActivity target = this.target;
    // A second call throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.themeOriginal = null;
    target.themeBlue = null;
    target.themeBrown = null;
    target.themeGrey = null;
    target.themeGreenPremium = null;
    target.themePurplePremium = null;
  }
}
