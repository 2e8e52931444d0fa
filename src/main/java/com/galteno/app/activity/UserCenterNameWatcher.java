/*
 * Text watcher that toggles the activity's clear-name button as the user types; of the three
 * TextWatcher callbacks, only onTextChanged does anything.
 */
package com.galteno.app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class UserCenterNameWatcher implements TextWatcher {

	final UserCenterActivity activity;

	UserCenterNameWatcher(UserCenterActivity userCenterActivity) {
		activity = userCenterActivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	// Shows the clear button only while the field has text.
	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		// Whitespace counts as text, so a field holding a single space still shows the button.
		if (charsequence.toString().length() != 0) {
			activity.clearNameButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearNameButton.setVisibility(View.GONE);
		}
	}
}
