/*
 * Keeps GasWearHomeActivity.locked true while the animation starts or repeats and clears it when
 * the animation ends; being static, the flag is shared across instances.
 */
package com.galteno.app.activity;

import android.view.animation.Animation;

final class AnimationFlagListener implements Animation.AnimationListener {
	final GasWearHomeActivity activity;

	AnimationFlagListener(GasWearHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		GasWearHomeActivity.locked = false;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		GasWearHomeActivity.locked = true;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		GasWearHomeActivity.locked = true;
	}
}
