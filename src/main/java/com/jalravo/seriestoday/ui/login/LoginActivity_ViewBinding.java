/*
 * Links LoginActivity's view fields to its layout. The constructor looks up each of the fourteen
 * views by id in source and stores it in the matching field. unbind reverses this by setting every
 * field to null, and it may be called only once.
 */
package com.jalravo.seriestoday.ui.login;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null value then marks the binding as cleared.
   */
  private LoginActivity target;

  /**
   * findRequiredViewAsType throws, naming the field, if a view is absent or has another type. A
   * layout missing any of these ids therefore fails here instead of at first use.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.loginToolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.authorizeTraktLabel = Utils.findRequiredViewAsType(source, R.id.authorize_trakt_label, "field 'authorizeTraktLabel'", TextView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", Button.class);
    target.syncButton = Utils.findRequiredViewAsType(source, R.id.sync_button, "field 'syncButton'", Button.class);
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.login_progressbar, "field 'progressWheel'", ProgressWheel.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.traktLogoImage, "field 'logo'", ImageView.class);
    target.syncFeaturesLayout = Utils.findRequiredViewAsType(source, R.id.trakt_features_container, "field 'syncFeaturesLayout'", LinearLayout.class);
    target.historySyncCheckbox = Utils.findRequiredViewAsType(source, R.id.trakt_history_sync_checkbox, "field 'historySyncCheckbox'", AppCompatCheckBox.class);
    target.historySyncInfoButton = Utils.findRequiredViewAsType(source, R.id.trakt_history_sync_info_button, "field 'historySyncInfoButton'", ImageView.class);
    target.watchlistSyncCheckbox = Utils.findRequiredViewAsType(source, R.id.trakt_watchlist_sync_checkbox, "field 'watchlistSyncCheckbox'", AppCompatCheckBox.class);
    target.watchlistSyncInfoButton = Utils.findRequiredViewAsType(source, R.id.trakt_watchlist_sync_info_button, "field 'watchlistSyncInfoButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so this binding no longer holds the
    // activity.
    this.target = null;

    target.topLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.authorizeTraktLabel = null;
    target.loginButton = null;
    target.syncButton = null;
    target.space = null;
    target.progressWheel = null;
    target.logo = null;
    target.syncFeaturesLayout = null;
    target.historySyncCheckbox = null;
    target.historySyncInfoButton = null;
    target.watchlistSyncCheckbox = null;
    target.watchlistSyncInfoButton = null;
  }
}
