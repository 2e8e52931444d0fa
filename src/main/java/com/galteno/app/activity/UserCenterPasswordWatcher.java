/*
 * Text watcher that toggles the activity's clear-password button as the user types; of the three
 * TextWatcher callbacks, only onTextChanged does anything.
 */
package com.galteno.app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class UserCenterPasswordWatcher implements TextWatcher {

	final UserCenterActivity activity;

	UserCenterPasswordWatcher(UserCenterActivity userCenterActivity) {
		activity = userCenterActivity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	// Shows the clear button only while the field has text.
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Whitespace counts as text, so a field holding a single space still shows the button.
		if (s.toString().length() != 0) {
			activity.clearPasswordButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearPasswordButton.setVisibility(View.GONE);
		}
	}
}
