/*
 * Connects SingleNotificationTimeView's checkbox, day text and hour text fields to views looked up
 * by id under the source view, and unbind() nulls them. Each lookup is required and typed; the
 * quoted field name labels the failure when a view is missing or has another type.
 */
package com.jalravo.seriestoday.ui.notifications.single;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class SingleNotificationTimeView_ViewBinding implements Unbinder {
	private SingleNotificationTimeView target;

	public SingleNotificationTimeView_ViewBinding(SingleNotificationTimeView target, View source) {
		this.target = target;

		target.checkBox = Utils.findRequiredViewAsType(source, R.id.singleNotificationTimeCheckbox, "field 'checkBox'", CheckBox.class);
		target.dayText = Utils.findRequiredViewAsType(source, R.id.singleNotificationTimeDay, "field 'dayText'", TextView.class);
		target.hourText = Utils.findRequiredViewAsType(source, R.id.singleNotificationTimeHour, "field 'hourText'", TextView.class);
	}

	@Override
	public void unbind() {
		SingleNotificationTimeView target = this.target;
		// Clearing target makes unbind() a one-time call; a repeat throws IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.checkBox = null;
		target.dayText = null;
		target.hourText = null;
	}
}
