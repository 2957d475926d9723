/*
 * Connects SingleNotificationActivity's toolbar, toolbar-title and item-container fields to views
 * looked up by id under the source view, and unbind() later nulls them. Each lookup is required
 * and cast to the field's type; the quoted field name labels the failure if a view is missing or
 * has another type.
 */
package com.jalravo.seriestoday.ui.notifications.single;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class SingleNotificationActivity_ViewBinding implements Unbinder {
	private SingleNotificationActivity target;

	public SingleNotificationActivity_ViewBinding(SingleNotificationActivity target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.singleNotificationToolbar, "field 'toolbar'", Toolbar.class);
		target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.singleNotificationToolbarTitle, "field 'toolbarTitle'", TextView.class);
		target.itemsLayout = Utils.findRequiredViewAsType(source, R.id.singleNotificationItems, "field 'itemsLayout'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		SingleNotificationActivity target = this.target;
		// Because target is cleared here, any second unbind() call throws IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.toolbarTitle = null;
		target.itemsLayout = null;
	}
}
