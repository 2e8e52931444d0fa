package com.galteno.app.activity;

import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Also resets the model panel, not a separate type panel, to full size with no margin.
 */
final class TypePanelAnimationListener implements Animation.AnimationListener {

	final CarSelectActivity activity;

	TypePanelAnimationListener(CarSelectActivity carSelectActivity) {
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
