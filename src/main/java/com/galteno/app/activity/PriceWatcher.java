/*
 * Guards the amount field against decimalPattern: when the trimmed text is a lone ".", fails the
 * pattern, or parses to zero, its last character is removed and the cursor put at the end.
 */
package com.galteno.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

final class PriceWatcher implements TextWatcher {
	final GasWearAddRecordActivity activity;

	PriceWatcher(GasWearAddRecordActivity activity) {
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
			String inputString = activity.amountEdit.getText().toString().trim();
			// Conditions short-circuit, so text failing the pattern is never parsed; e.g. "0"
			// becomes "" whichever check rejects it.
			if (".".equals(inputString)
					|| !Pattern.matches(activity.decimalPattern, activity.amountEdit.getText().toString().trim())
					|| 0 == Double.parseDouble(activity.amountEdit.getText().toString().trim())) {
				String text = activity.amountEdit.getText().toString().trim();
				if (activity.amountEdit.getText().toString().length() > 0) {
					// setText re-enters this watcher, so the result is checked again.
					activity
							.amountEdit
							.setText(text
									.substring(0,
											activity.amountEdit.getText()
													.toString().length() - 1));
					activity.amountEdit.setSelection(activity.amountEdit
							.getText().toString().length());
				}
			}
		}
	}
}
