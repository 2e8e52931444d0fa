/*
 * Tracks the sort panel's slide-in animation on the owning ListStationActivity. panelHidden is
 * true while the animation starts or repeats and becomes false when it ends, which lets
 * StationSortClickListener toggle the panel again.
 */
package com.galteno.app.activity;

import android.view.animation.Animation;

/**
 * 动画监听:实现排序子面板的显示动画效果
 */
final class SortPanelAnimListener implements Animation.AnimationListener {
	final StationSortClickListener sortListener;

	SortPanelAnimListener(StationSortClickListener stationsortclicklistener) {
		sortListener = stationsortclicklistener;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		sortListener.activity.panelHidden = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		sortListener.activity.panelHidden = true;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		sortListener.activity.panelHidden = true;
	}
}
