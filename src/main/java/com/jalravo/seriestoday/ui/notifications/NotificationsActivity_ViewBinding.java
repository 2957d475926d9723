/*
 * Connects NotificationsActivity's toolbar, toolbar title, list and empty-view fields to views
 * looked up by id under the source view. unbind() later nulls all four fields. Each lookup is
 * required and cast to the field's type; the quoted name identifies the field when a view is
 * missing or has another type.
 */
package com.jalravo.seriestoday.ui.notifications;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ui.EmptyView;

public class NotificationsActivity_ViewBinding implements Unbinder {
	private NotificationsActivity target;

	public NotificationsActivity_ViewBinding(NotificationsActivity target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.loginToolbar, "field 'toolbar'", Toolbar.class);
		target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.notifications_list, "field 'recyclerView'", RecyclerView.class);
		target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
	}

	@Override
	public void unbind() {
		NotificationsActivity target = this.target;
		// Clearing target first makes a repeated unbind() throw IllegalStateException instead of
		// silently nulling fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.toolbarTitle = null;
		target.recyclerView = null;
		target.emptyView = null;
	}
}
