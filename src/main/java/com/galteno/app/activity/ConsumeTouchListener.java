/*
 * Consumes every touch event by returning true, so the view's own touch handling and its parent
 * never see one.
 */
package com.galteno.app.activity;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
	final GasWearHomeActivity activity;

	ConsumeTouchListener(GasWearHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
