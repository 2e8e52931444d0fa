/*
 * Hides the letter overlay. LetterListener reposts this after 1.5 seconds on each jump and removes
 * any pending copy first.
 */
package com.galteno.app.activity;

import android.view.View;

final class HideOverlayTask implements Runnable {

	final CarSelectActivity activity;

	HideOverlayTask(CarSelectActivity carSelectActivity) {
		super();
		activity = carSelectActivity;
	}

	@Override
	public final void run() {
		activity.letterOverlay.setVisibility(View.GONE);
	}
}
