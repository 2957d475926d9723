/*
 * LinearLayout that inflates three spinners for day, hour and minute, fills them from string-array
 * resources and reads the choice back as text. The constructor must inflate and inject before
 * setupSpinners, because the spinners are null until injection. When the given notification has a
 * valid air time, its day and hour preselect the spinners; otherwise the hour keeps index 20.
 */
package com.jalravo.seriestoday.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jalravo.seriestoday.AlarmScheduler;
import com.jalravo.seriestoday.R;
import com.jalravo.seriestoday.backend.models.Notification;

/**
 * CUSTOM VIEW. Air time selector for notification system.
 */
public class AirTimeView extends LinearLayout{

	@InjectView(R.id.view_airtime_day_spinner)
	protected Spinner daySpinner;

	@InjectView(R.id.view_airtime_hour_spinner)
	protected Spinner hourSpinner;

	@InjectView(R.id.view_airtime_minutes_spinner)
	protected Spinner minuteSpinner;


	/**
	 * defaultNotification is dereferenced, so it must not be null; its airTime may be.
	 */
	public AirTimeView(Context context, AttributeSet attrs, int defStyle, Notification defaultNotification){
		super(context, attrs, defStyle);
		inflate(context, R.layout.view_airtime, this);
		ButterKnife.inject(this);

		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);

		setupSpinners();

		if(defaultNotification.airTime != null && defaultNotification.airTime.isValid()){

			// The subtraction treats getDayNumber as 1-based and turns it into a spinner index, so
			// a day number of 1 selects the first entry.
			int daySelection = AlarmScheduler.getDayNumber(defaultNotification.airTime.day);
			daySpinner.setSelection(daySelection - 1);

			// The hour part is used directly as the index, e.g. "21:30" splits into "21" and "30"
			// and selects hour index 21.
			String[] timeSegments = defaultNotification.airTime.time.split(":");
			hourSpinner.setSelection(Integer.parseInt(timeSegments[0]));
		}

	}


	private void setupSpinners(){

		ArrayAdapter<CharSequence> dayAdapter = ArrayAdapter.createFromResource(getContext(), R.array.days, android.R.layout.simple_spinner_dropdown_item);
		dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		daySpinner.setAdapter(dayAdapter);

		ArrayAdapter<CharSequence> hourAdapter = ArrayAdapter.createFromResource(getContext(), R.array.hours, android.R.layout.simple_spinner_dropdown_item);
		dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		hourSpinner.setAdapter(hourAdapter);
		// Default hour index, kept unless the constructor replaces it from the notification.
		hourSpinner.setSelection(20);

		ArrayAdapter<CharSequence> minuteAdapter = ArrayAdapter.createFromResource(getContext(), R.array.minutes, android.R.layout.simple_spinner_dropdown_item);
		dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		minuteSpinner.setAdapter(minuteAdapter);

	}


	public String getSelectedDayAsText(){
		return daySpinner.getSelectedItem().toString();
	}

	/**
	 * Joins the two selected labels with a colon, e.g. "20" and "30" give "20:30".
	 */
	public String getSelectedTimeAsText(){
		return hourSpinner.getSelectedItem().toString() + ":" + minuteSpinner.getSelectedItem().toString();
	}

}
