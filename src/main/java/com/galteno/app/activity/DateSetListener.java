/*
 * Formats the picked date with "-" separators, stores it in dateText and shows it in dateView.
 */
package com.galteno.app.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.galteno.app.util.CommonUtils;

import java.util.Calendar;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final GasWearAddRecordActivity activity;

	DateSetListener(GasWearAddRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month,
			int day) {
		// Starts from now and sets only year, month (0-based, as the picker gives it) and day, so
		// the time of day stays the current one.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, day);
		long time = c.getTimeInMillis();
		activity.dateText = CommonUtils.formatDateWithSeparator("-", time);
		activity.dateView.setText(activity.dateText);
	}
}
