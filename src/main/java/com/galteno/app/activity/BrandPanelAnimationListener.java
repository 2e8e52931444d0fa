package com.galteno.app.activity;

import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Returns the brand panel to full size with no margin when its animation ends.
 */
final class BrandPanelAnimationListener implements Animation.AnimationListener {

	final CarSelectActivity activity;

	BrandPanelAnimationListener(CarSelectActivity carSelectActivity) {
		super();
		activity = carSelectActivity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// match_parent in both directions, and gravity 119 (Gravity.FILL), with zero margins, so
		// the panel covers the whole parent.
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(-1, -1);
		layoutparams.setMargins(0, 0, 0, 0);
		layoutparams.gravity = 119;
		activity.brandPanel.setLayoutParams(layoutparams);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
