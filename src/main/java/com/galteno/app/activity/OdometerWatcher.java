/*
 * Guards the odometer field: when its trimmed text is a lone ".", fails integerPattern, or parses
 * to zero, the last character is cut and the cursor moved to the end.
 */
package com.galteno.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

final class OdometerWatcher implements TextWatcher {
	final GasWearAddRecordActivity activity;

	OdometerWatcher(GasWearAddRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (s != null) {
			String inputString = activity.odometerEdit.getText().toString().trim();
			String dot = ".";
			String regex = activity.integerPattern;
			// Checks stop at the first hit; e.g. "0" is cut to "" whether the pattern or the zero
			// test rejects it.
			if (dot.equals(inputString)
					|| !Pattern.matches(regex, activity.odometerEdit.getText().toString().trim())
					|| 0 == Double.parseDouble(activity.odometerEdit.getText().toString().trim())) {
				String trimmed = activity.odometerEdit.getText().toString().trim();
				if (activity.odometerEdit.getText().toString().length() > 0) {
					// The setText re-enters this watcher, so the shorter text is checked again.
					activity.odometerEdit.setText(trimmed.substring(0, activity.odometerEdit.getText().toString().length() - 1));
					activity.odometerEdit.setSelection(activity.odometerEdit.getText()
							.toString().length());
				}
			}
		}
	}
}
