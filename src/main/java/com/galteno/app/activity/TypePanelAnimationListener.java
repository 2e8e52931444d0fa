package com.galteno.app.activity;

import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.galteno.app.R;

/**
 * Also resets the model panel, not a separate type panel, back below the screen.
 */
final class TypePanelAnimationListener implements Animation.AnimationListener {

	final CarSelectActivity activity;

	TypePanelAnimationListener(CarSelectActivity carSelectActivity) {
		super();
		activity = carSelectActivity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// match_parent in both directions and gravity 119 (Gravity.FILL); the top margin is the
		// slide distance, which keeps the panel out of sight until the next pick.
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layoutparams.setMargins(0, activity.getResources().getDimensionPixelSize(R.dimen.car_panel_slide_distance), 0, 0);
		layoutparams.gravity = Gravity.FILL;
		activity.modelPanel.setLayoutParams(layoutparams);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
