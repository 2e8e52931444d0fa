/*
 * Runs after the series panel's slide-down animation finishes, which the owning brand click
 * listener starts. It reaches the activity through that listener, sets the panel's layout to fill
 * the frame below one top-bar height, and then enables the series and brand headers.
 */
package com.galteno.app.activity;

import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.galteno.app.R;

/**
 * Runs when the series panel's slide-down ends and fixes the panel in that position.
 */
final class BrandAnimationListener implements Animation.AnimationListener {

	final BrandClickListener owner;

	BrandAnimationListener(BrandClickListener brandclicklistener) {
		super();
		owner = brandclicklistener;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// The layout itself is moved here, because a TranslateAnimation changes only where the
		// view is drawn and not where it is laid out.
		layoutparams.setMargins(0, owner.activity.getResources()
				.getDimensionPixelSize(R.dimen.topbar_height), 0, 0);
		layoutparams.gravity = Gravity.FILL;
		owner.activity.seriesPanel.setLayoutParams(layoutparams);
		owner.activity.seriesHeader.setEnabled(true);
		owner.activity.brandHeader.setEnabled(true);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
