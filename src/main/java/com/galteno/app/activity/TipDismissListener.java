/*
 * Dismisses the guide overlay on finger up, first saving keyFirstInitGasWearHome as true; it
 * returns true for every event, so down and move are consumed too and only the up acts.
 */
package com.galteno.app.activity;

import android.view.MotionEvent;
import android.view.View;

import com.galteno.app.util.AppConstants;

final class TipDismissListener implements View.OnTouchListener {
	final GasWearHomeActivity activity;

	TipDismissListener(GasWearHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (MotionEvent.ACTION_UP == action) {
			activity.prefs.edit().putBoolean(AppConstants.keyFirstInitGasWearHome, true).commit();
			activity.guideOverlay.setVisibility(View.GONE);
		}
		return true;
	}
}
