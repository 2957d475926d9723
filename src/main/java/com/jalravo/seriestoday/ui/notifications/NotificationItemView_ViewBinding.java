/*
 * Connects NotificationItemView's title, dates-container and image fields to views looked up by id
 * under the source view. Each lookup is required and typed; the quoted field name labels the
 * failure if a view is missing. unbind() nulls the three fields.
 */
package com.jalravo.seriestoday.ui.notifications;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalravo.seriestoday.R;

public class NotificationItemView_ViewBinding implements Unbinder {
	private NotificationItemView target;

	public NotificationItemView_ViewBinding(NotificationItemView target, View source) {
		this.target = target;

		target.titleText = Utils.findRequiredViewAsType(source, R.id.notification_item_title, "field 'titleText'", TextView.class);
		target.datesContainer = Utils.findRequiredViewAsType(source, R.id.notification_item_dates_container, "field 'datesContainer'", LinearLayout.class);
		target.showImage = Utils.findRequiredViewAsType(source, R.id.notification_item_image, "field 'showImage'", ImageView.class);
	}

	@Override
	public void unbind() {
		NotificationItemView target = this.target;
		// unbind() works once: it clears target, so a second call finds null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleText = null;
		target.datesContainer = null;
		target.showImage = null;
	}
}
