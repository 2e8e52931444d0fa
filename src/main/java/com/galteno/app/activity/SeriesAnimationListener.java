/*
 * Runs when the model panel's slide animation, started by SeriesClickListener, ends. It sets the
 * panel's layout to fill the frame below one top-bar height and then enables the brand and model
 * headers.
 */
package com.galteno.app.activity;

import android.view.Gravity;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.galteno.app.R;

final class SeriesAnimationListener implements Animation.AnimationListener {

	final SeriesClickListener owner;

	SeriesAnimationListener(SeriesClickListener seriesclicklistener) {
		super();
		owner = seriesclicklistener;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// The margin matches the slide distance, since a TranslateAnimation moves only the drawing
		// and not the layout.
		layoutparams.setMargins(0, owner.activity.getResources()
				.getDimensionPixelSize(R.dimen.topbar_height), 0, 0);
		layoutparams.gravity = Gravity.FILL;
		owner.activity.modelPanel.setLayoutParams(layoutparams);
		owner.activity.brandHeader.setEnabled(true);
		owner.activity.modelHeader.setEnabled(true);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
