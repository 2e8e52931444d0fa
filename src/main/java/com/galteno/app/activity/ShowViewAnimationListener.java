/*
 * Makes logoImage visible only when the animation ends, undoing HideViewAnimationListener's
 * INVISIBLE; start and repeat do nothing, so the logo reappears after the animation rather than
 * during it.
 */
package com.galteno.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class ShowViewAnimationListener implements Animation.AnimationListener {
	final GasWearAddRecordActivity activity;

	ShowViewAnimationListener(GasWearAddRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.logoImage.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
