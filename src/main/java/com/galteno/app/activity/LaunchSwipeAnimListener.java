/*
 * Hides the launch screen's right cloud with INVISIBLE while the animation runs and shows it again
 * when the animation ends. INVISIBLE keeps the cloud's space in the layout, so nothing around it
 * shifts during the animation.
 */
package com.galteno.app.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画监听:动画期间隐藏云朵,动画结束后再显示
 */
final class LaunchSwipeAnimListener implements Animation.AnimationListener {
	final LaunchActivity activity;

	LaunchSwipeAnimListener(LaunchActivity launchactivity) {
		activity = launchactivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.rightCloud.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// Do nothing
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.rightCloud.setVisibility(View.INVISIBLE);
	}
}
