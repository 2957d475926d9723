/*
 * Binds the day, hour and minute spinners of an AirTimeView by id into its fields, and reset nulls
 * them again.
 */
package com.jalravo.seriestoday.customViews;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife.Finder;

import com.jalravo.seriestoday.R;

public class AirTimeView$$ViewInjector{

	public static void inject(Finder finder, final AirTimeView target, Object source){
		View view;
		// findRequiredView fails when the id is absent from source, and the quoted description
		// names the field in that failure.
		view = finder.findRequiredView(source, R.id.view_airtime_day_spinner, "field 'daySpinner'");
		target.daySpinner = (Spinner) view;

		view = finder.findRequiredView(source, R.id.view_airtime_hour_spinner, "field 'hourSpinner'");
		target.hourSpinner = (Spinner) view;

		view = finder.findRequiredView(source, R.id.view_airtime_minutes_spinner, "field 'minuteSpinner'");
		target.minuteSpinner = (Spinner) view;
	}

	public static void reset(AirTimeView target){
		target.daySpinner = null;
		target.hourSpinner = null;
		target.minuteSpinner = null;
	}
}
