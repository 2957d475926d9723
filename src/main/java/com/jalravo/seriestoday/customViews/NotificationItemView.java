/*
 * Shows one show's reminder row: title, poster, air time, notify offset, an on/off checkbox and an
 * edit icon. setData first wipes the row with resetViews, then fills it from a Notification that
 * may be null. enableReminder and disableReminder switch what is visible and, when a notification
 * is present, store a copy with the new enabled flag through NotificationManager and then call
 * AlarmScheduler.scheduleAlarms. The checkbox and container get listener objects built around this
 * view, and the edit icon is bound to showCustomTimeDialog.
 */
package com.jalravo.seriestoday.customViews;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.k;
import com.b.a.i_2;
import com.jalravo.seriestoday.AlarmScheduler;
import com.jalravo.seriestoday.NotificationManager;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.backend.models.Notification;
import com.jalravo.seriestoday.backend.models.trakt.Show;
import com.jalravo.seriestoday.utils.ColorHelper;

public class NotificationItemView extends RelativeLayout {

    final long[] reminderOffsets = new long[]{5, 15, 30, 60, 120};

    @InjectView(R.id.notification_item_title) TextView titleText;
    @InjectView(R.id.notification_item_air_time) TextView airTimeText;
    @InjectView(R.id.notification_item_notify_time) TextView notifyTimeText;
    @InjectView(R.id.notification_item_container) LinearLayout container;
    @InjectView(R.id.notification_item_image) ImageView showImage;
    @InjectView(R.id.notification_item_checkbox) CheckBox checkBox;
    @InjectView(R.id.notification_item_edit) ImageView editIcon;
    /**
     * Current row data, null when the show has no notification; it is replaced rather than changed
     * in place whenever the enabled flag flips.
     */
    Notification notification;

    public NotificationItemView(Context context) {
        this(context, null);
    }

    public NotificationItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_notifications_item, this);
        ButterKnife.inject(this);
        setBackgroundResource(R.drawable.selector_profile_tile);
        setListeners();
    }

    private void setListeners() {
        checkBox.setOnClickListener(new CheckBoxClickListener(this));
        container.setOnClickListener(new ContainerClickListener(this));
    }

    private void setLayoutTransitionEnabled(boolean enabled) {
        // A new LayoutTransition animates visibility changes inside container; null turns that
        // animation off.
        container.setLayoutTransition(enabled ? new LayoutTransition() : null);
    }

    private void resetViews() {
        // Clears whatever an earlier setData left behind, with animation off so the reset itself
        // does not animate; the cleared state stays when the new notification is null.
        setLayoutTransitionEnabled(false);
        checkBox.setChecked(false);
        editIcon.setVisibility(GONE);
        titleText.setText("");
        airTimeText.setText("");
        airTimeText.setVisibility(GONE);
        notifyTimeText.setText("");
        notifyTimeText.setVisibility(GONE);
    }

    final void enableReminder() {
        setLayoutTransitionEnabled(true);
        airTimeText.setVisibility(VISIBLE);
        notifyTimeText.setVisibility(VISIBLE);
        checkBox.setChecked(true);
        editIcon.setVisibility(VISIBLE);

        // Storing happens only when the air time is valid; otherwise the row looks enabled but
        // nothing is saved, and the two texts ask for a manual time.
        if (notification != null && notification.airTime.isValid()) {
            notification = new Notification(
                    notification.showId,
                    notification.showTitle,
                    notification.airTime,
                    true,
                    notification.notifyTime,
                    notification.network,
                    notification.showStatus
            );
            // Saved before scheduleAlarms is called, so rescheduling runs after the new enabled
            // flag is stored.
            NotificationManager.INSTANCE.saveNotification(notification);
            AlarmScheduler.scheduleAlarms();
        } else {
            airTimeText.setText("Air time not found in database.");
            notifyTimeText.setText("Tap to set time manually.");
        }
    }

    final void disableReminder() {
        setLayoutTransitionEnabled(true);
        airTimeText.setVisibility(GONE);
        notifyTimeText.setVisibility(GONE);
        checkBox.setChecked(false);
        editIcon.setVisibility(GONE);
        // Views are hidden even without a notification; storing needs one, but unlike
        // enableReminder it does not need a valid air time.
        if (notification == null) return;
        notification = new Notification(
                notification.showId,
                notification.showTitle,
                notification.airTime,
                false,
                notification.notifyTime,
                notification.network,
                notification.showStatus
        );
        NotificationManager.INSTANCE.saveNotification(notification);
        AlarmScheduler.scheduleAlarms();
    }

    final void showNotifyTimeDialog() {
        // The chain on k takes the "Notify me:" prompt, colour resources, the accent colour, the
        // R.array.hours_notifications entries and a NotifyTimeChoiceListener built around this
        // view.
        new k(getContext())
                .a("Notify me:")
                .o(R.color.seriesCardBackground)
                .m(R.color.textGray)
                .b(ColorHelper.getAccentColor())
                .g(R.color.textWhite)
                .e(R.array.hours_notifications)
                .a(new NotifyTimeChoiceListener(this))
                .e()
                .show();
    }

    public void setData(Show item, Notification notification) {
        resetViews();

        this.notification = notification;
        this.titleText.setText(item.getTitle());
        i_2.c(getContext())
                .a(item.getImages().getPoster().getThumb())
                .b()
                .a(R.drawable.placeholder_poster_load)
                .b(R.drawable.placeholder_poster)
                .a(showImage);

        if (this.notification != null) {
            // Day "Monday", time "20:00" and network "N1" give "Mondays, 20:00 on N1"; the text is
            // set even for a disabled row, where it stays hidden.
            airTimeText.setText(this.notification.airTime.day + "s, " +
                    this.notification.airTime.time + " on " +
                    this.notification.network);
            airTimeText.setVisibility(this.notification.enabled ? VISIBLE : GONE);
            notifyTimeText.setText("Notify: " + this.notification.notifyTime + " min. before");
            notifyTimeText.setVisibility(this.notification.enabled ? VISIBLE : GONE);
            checkBox.setChecked(this.notification.enabled);
            editIcon.setVisibility(this.notification.enabled ? VISIBLE : GONE);
        }

        // Runs after the block above, so for a missing notification or an invalid air time these
        // texts replace the ones just set.
        if (this.notification == null || !this.notification.airTime.isValid()) {
            airTimeText.setText("Air time not found in database.");
            notifyTimeText.setText("Tap to set time manually.");
        }
    }

    @OnClick(R.id.notification_item_edit)
    protected void showCustomTimeDialog() {
        // An AirTimeView built from the current notification, which may be null, goes into the
        // chain along with SET and CANCEL labels and a CustomTimeDialogListener built around this
        // view.
        new k(getContext())
                .a("Set custom air time:")
                .a(new AirTimeView(getContext(), null, 0, notification), true)
                .c("SET")
                .i(ColorHelper.getAccentColor())
                .d("CANCEL")
                .k(R.color.textGray)
                .a(new CustomTimeDialogListener(this))
                .f();
    }

}
