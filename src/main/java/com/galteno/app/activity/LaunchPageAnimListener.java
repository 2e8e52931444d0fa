/*
 * Reveals the launch screen's page image that matches currentIndex once a page animation finishes.
 * Indices 1, 2 and 3 map to the first, second and third images, and any other index shows nothing.
 * Start and repeat events are ignored.
 */
package com.galteno.app.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画监听:实现展示页面轮转时的动画效果
 */
final class LaunchPageAnimListener implements Animation.AnimationListener {
	final LaunchActivity activity;

	LaunchPageAnimListener(LaunchActivity launchactivity) {
		activity = launchactivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (activity.currentIndex == 1) {
			activity.pageOneImage.setVisibility(View.VISIBLE);
		}

		if (activity.currentIndex == 2) {
			activity.pageTwoImage.setVisibility(View.VISIBLE);
		}

		if (activity.currentIndex == 3) {
			activity.pageThreeImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// Do nothing
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Do nothing
	}
}
