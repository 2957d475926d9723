/*
 * A row for one NotificationType with a day label, a checkbox and an hour text. Every checkbox
 * change, whether tapped or set through setChecked, runs onCheckedChanged. That handler recolours
 * both texts, clears the hour when unchecked and then reports the day and state to the listener if
 * one is set. Because of this, a caller can restore state without callbacks by calling setChecked
 * before setOnCheckChangedListener.
 */
package com.jalravo.seriestoday.ui.notifications.single;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.image.RelativeDate;
import com.jalravo.seriestoday.ui.notifications.NotificationType;

public class SingleNotificationTimeView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

	@BindView(R.id.singleNotificationTimeHour) TextView hourText;
	@BindView(R.id.singleNotificationTimeCheckbox) CheckBox checkBox;
	@BindView(R.id.singleNotificationTimeDay) TextView dayText;

	private NotificationType day;
	private DayCheckListener listener;

	public SingleNotificationTimeView(Context context) {
		this(context, null);
	}

	public SingleNotificationTimeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SingleNotificationTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, R.layout.view_single_notification_time, this);
		ButterKnife.bind(this);
		setBackgroundResource(R.drawable.selector_semi_transparent);
		setupListeners();
	}

	private void setupListeners() {
		checkBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// White text marks a checked day and dark gray an unchecked one; both texts share the
		// colour.
		int textColor = ContextCompat.getColor(getContext(), isChecked ? R.color.textWhite : R.color.textDarkGray);
		dayText.setTextColor(textColor);
		hourText.setTextColor(textColor);
		if (!isChecked) {
			setHour("");
		}
		// The listener stays null until set, so changes made earlier are not reported.
		if (listener != null) {
			listener.onCheckChanged(day, isChecked);
		}
	}

	public void setOnCheckChangedListener(DayCheckListener dayListener) {
		listener = dayListener;
	}

	public void setChecked(boolean isChecked) {
		checkBox.setChecked(isChecked);
	}

	public void setDay(NotificationType day) {
		this.day = day;
		// The label is the enum constant's name, lowercased and passed through
		// RelativeDate.capitalize.
		dayText.setText(RelativeDate.capitalize(day.name().toLowerCase()));
	}

	public void setHour(String hour) {
		hourText.setText(hour);
	}

	/**
	 * Implemented by SingleNotificationActivity to store or remove a day's time.
	 */
	interface DayCheckListener {
		void onCheckChanged(NotificationType day, boolean isChecked);
	}
}
