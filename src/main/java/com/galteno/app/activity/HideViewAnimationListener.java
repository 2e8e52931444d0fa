/*
 * Sets logoImage INVISIBLE as soon as the animation starts, keeping its layout space; the end and
 * repeat callbacks do nothing, and ShowViewAnimationListener makes it visible again.
 */
package com.galteno.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class HideViewAnimationListener implements Animation.AnimationListener {
	final GasWearAddRecordActivity activity;

	HideViewAnimationListener(GasWearAddRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		activity.logoImage.setVisibility(View.INVISIBLE);
	}
}
