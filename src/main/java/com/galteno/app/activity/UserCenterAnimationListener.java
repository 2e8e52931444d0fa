/*
 * Keeps the slide image visible only while its animation plays. It is shown when the animation
 * starts, hidden when it ends, and left alone on repeat.
 */
package com.galteno.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class UserCenterAnimationListener implements Animation.AnimationListener {

	final UserCenterActivity activity;

	UserCenterAnimationListener(UserCenterActivity userCenterActivity) {
		this.activity = userCenterActivity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.slideImage.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		activity.slideImage.setVisibility(View.VISIBLE);
	}
}
