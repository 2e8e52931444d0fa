/*
 * On any checked change of the button it is attached to, flips lessCheck to the opposite of
 * lessCheck's own current state, ignoring buttonView and isChecked.
 */
package com.galteno.app.activity;

import android.widget.CompoundButton;

final class CheckToggleListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	final GasWearAddRecordActivity activity;

	CheckToggleListener(GasWearAddRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (activity.lessCheck.isChecked()) {
			activity.lessCheck.setChecked(false);
		} else {
			activity.lessCheck.setChecked(true);
		}
	}
}
