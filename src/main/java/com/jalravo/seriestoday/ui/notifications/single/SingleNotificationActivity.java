/*
 * Shows one row per NotificationType for the show named in the intent extras. A row is checked,
 * with its time, when the show's stored notification has that day. Checking a row opens a time
 * picker; the picked time is stored as "HH:mm" and the rows are rebuilt. Unchecking removes that
 * day, and the whole stored notification is deleted once no day is left. Cancelling the picker
 * unchecks the row again, which goes through the same uncheck path.
 */
package com.jalravo.seriestoday.ui.notifications.single;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.ThemeManager;
import com.jalravo.seriestoday.data.backend.models.Notification;
import com.jalravo.seriestoday.data.backend.models.trakt.Show;
import com.jalravo.seriestoday.data.notifications.NotificationScheduler;
import com.jalravo.seriestoday.data.notifications.NotificationsStorage;
import com.jalravo.seriestoday.ui.BaseActivity;
import com.jalravo.seriestoday.ui.notifications.NotificationType;

import java.util.HashMap;

/**
 * Edits per-day notification times for one show. Each change is written to NotificationsStorage
 * and followed by NotificationScheduler.rescheduleAll().
 */
public class SingleNotificationActivity extends BaseActivity implements SingleNotificationTimeView.DayCheckListener {

	private String showTitle;
	/**
	 * Holds -1 when the intent has no KEY_ID extra.
	 */
	private long showId;

	@BindView(R.id.singleNotificationToolbar) Toolbar toolbar;
	@BindView(R.id.singleNotificationToolbarTitle) TextView toolbarTitle;
	@BindView(R.id.singleNotificationItems) LinearLayout itemsLayout;

	public static Intent createIntent(Context context, Show show) {
		Intent intent = new Intent(context, SingleNotificationActivity.class);
		// These extra keys must match the ones onCreate reads.
		intent.putExtra("KEY_ID", show.getIds().getTrakt());
		intent.putExtra("KEY_TITLE", show.getTitle());
		return intent;
	}

	@Override
	public void onCheckChanged(final NotificationType day, boolean checked) {
		final NotificationsStorage storage = NotificationsStorage.INSTANCE;
		Notification notification = storage.getNotification(showId);
		// A fresh notification with an empty map is only a working copy; it reaches storage only
		// once a time is saved.
		if (notification == null) {
			notification = new Notification(showId, showTitle, new HashMap<NotificationType, String>());
		}

		if (checked) {
			pickTime(day, notification);
		} else {
			notification.dates.remove(day);
			// When the last day is gone, the stored record is deleted rather than saved with an
			// empty map.
			if (notification.dates.isEmpty()) {
				storage.removeNotification(showId);
			} else {
				storage.saveNotification(notification);
			}
			NotificationScheduler.rescheduleAll();
		}
	}

	private void saveTime(int hour, int minute, Notification notification, NotificationType day) {
		// Two-digit padding: hour 8 and minute 5 are stored as "08:05".
		notification.dates.put(day, String.format("%02d:%02d", hour, minute));
		NotificationsStorage.INSTANCE.saveNotification(notification);
		refreshItems();
	}

	private void pickTime(final NotificationType day, final Notification notification) {
		// The picker opens at 20:00 in 24-hour mode.
		TimePickerDialog timePickerDialog = new TimePickerDialog(SingleNotificationActivity.this, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				saveTime(hourOfDay, minute, notification, day);
				NotificationScheduler.rescheduleAll();
			}
		}, 20, 0, true);
		timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				((SingleNotificationTimeView)itemsLayout.findViewWithTag(day)).setChecked(false);
				NotificationScheduler.rescheduleAll();
			}
		});
		timePickerDialog.show();
	}

	private void refreshItems() {
		Notification notification = NotificationsStorage.INSTANCE.getNotification(showId);
		itemsLayout.removeAllViews();

		// Rows follow the enum's declaration order, and each row is tagged with its day so the
		// cancel handler can find it.
		for (NotificationType day : NotificationType.values()) {
			SingleNotificationTimeView view = new SingleNotificationTimeView(this);
			view.setTag(day);
			view.setDay(day);
			if (notification != null) {
				String hour = notification.dates.get(day);
				if (hour != null) {
					view.setChecked(true);
					view.setHour(hour);
				}
			}

			// The listener is attached only after the stored state is applied. Restoring a checked
			// day therefore triggers no onCheckChanged call and opens no picker.
			view.setOnCheckChangedListener(this);
			itemsLayout.addView(view);
		}
	}

	@Override
	protected void setupViews() {

	}

	@Override
	protected void setupToolbar() {
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbarTitle.setText(showTitle);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_single_notification;
	}

	@Override
	protected void applyThemeColors() {
		toolbar.setBackgroundColor(getResources().getColor(ThemeManager.ThemeColors.getPrimaryColor()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showId = getIntent().getLongExtra("KEY_ID", -1);
		showTitle = getIntent().getStringExtra("KEY_TITLE");
		setupToolbar();
		setupViews();
		// Runs after showId and showTitle are read, because refreshItems looks up storage by
		// showId.
		refreshItems();
	}

}
