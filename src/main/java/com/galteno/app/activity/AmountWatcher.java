/*
 * Guards the litres field: when its trimmed text is a lone ".", fails decimalPattern, or parses to
 * zero, the last character is cut and the cursor moved to the end.
 */
package com.galteno.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

/**
 * 输入框文字变化监听器，输入不合法时删去最后一个字符
 *
 */
final class AmountWatcher implements TextWatcher {
	final GasWearAddRecordActivity activity;

	AmountWatcher(GasWearAddRecordActivity activity) {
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
			String inputString = activity.litresEdit.getText().toString().trim();
			String numberString = ".";
			String regex = activity.decimalPattern;
			// Checks stop at the first hit, so text failing the pattern is never parsed; "0" is
			// cut to "" by either check.
			if (numberString.equals(inputString)
					|| !Pattern.matches(regex, activity.litresEdit.getText().toString().trim())
					|| 0 == Double.parseDouble(activity.litresEdit.getText().toString().trim())) {
				String str = activity.litresEdit.getText().toString().trim();
				if (activity.litresEdit.getText().toString().length() > 0) {
					// setText fires this watcher again, so the shortened text is checked in turn.
					activity.litresEdit.setText(str.substring(0, activity.litresEdit.getText().toString().length() - 1));
					activity.litresEdit.setSelection(activity.litresEdit.getText().toString().length());
				}
			}
		}
	}
}
