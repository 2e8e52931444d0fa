package com.galteno.app.activity;

import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Returns the model panel to full size with no margin when its animation ends.
 */
final class SeriesPanelAnimationListener implements Animation.AnimationListener {

	final CarSelectActivity activity;

	SeriesPanelAnimationListener(CarSelectActivity carSelectActivity) {
		super();
		activity = carSelectActivity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Both directions use match_parent, gravity 119 is Gravity.FILL, and all margins are zero.
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(-1, -1);
		layoutparams.setMargins(0, 0, 0, 0);
		layoutparams.gravity = 119;
		activity.modelPanel.setLayoutParams(layoutparams);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
