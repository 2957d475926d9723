/*
 * Binds NotificationItemView's seven child views by id into its fields and gives the edit icon a
 * click listener built around the target; reset nulls the fields. Lookups fail when an id is
 * missing from source, and the quoted text names the field or method involved.
 */
package com.jalravo.seriestoday.customViews;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class NotificationItemView$$ViewInjector {
    public static void inject(Finder finder, final com.jalravo.seriestoday.customViews.NotificationItemView target, Object source) {
        target.titleText = (android.widget.TextView) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.notification_item_title, "field 'titleText'");
        target.airTimeText = (android.widget.TextView) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.notification_item_air_time, "field 'airTimeText'");
        target.notifyTimeText = (android.widget.TextView) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.notification_item_notify_time, "field 'notifyTimeText'");
        target.container = (android.widget.LinearLayout) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.notification_item_container, "field 'container'");
        target.showImage = (android.widget.ImageView) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.notification_item_image, "field 'showImage'");
        target.checkBox = (android.widget.CheckBox) finder.findRequiredView(source, com.jalravo.seriestoday.R.id.notification_item_checkbox, "field 'checkBox'");
        // One lookup serves both the editIcon field and its click listener; the description names
        // both, matching the @OnClick on showCustomTimeDialog.
        View view = finder.findRequiredView(source, com.jalravo.seriestoday.R.id.notification_item_edit, "field 'editIcon' and method 'showCustomTimeDialog'");
        target.editIcon = (android.widget.ImageView) view;
        view.setOnClickListener(new EditIconClickListener(target));
    }

    /**
     * reset leaves the edit icon's click listener in place and clears only the field references.
     */
    public static void reset(com.jalravo.seriestoday.customViews.NotificationItemView target) {
        target.titleText = null;
        target.airTimeText = null;
        target.notifyTimeText = null;
        target.container = null;
        target.showImage = null;
        target.checkBox = null;
        target.editIcon = null;
    }
}
