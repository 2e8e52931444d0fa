package com.galteno.app.activity;

import android.view.View;

/**
 * Posted after a delay to hide the letter overlay.
 */
final class HideOverlayTask implements Runnable {

	final CarSelectActivity activity;

	private HideOverlayTask(CarSelectActivity carSelectActivity) {
		super();
		activity = carSelectActivity;
	}

	/**
	 * The byte argument is unused and only exposes the private constructor.
	 */
	HideOverlayTask(CarSelectActivity carSelectActivity, byte byte0)
    {
        this(carSelectActivity);
    }

	@Override
	public final void run() {
		activity.letterOverlay.setVisibility(View.GONE);
	}
}
