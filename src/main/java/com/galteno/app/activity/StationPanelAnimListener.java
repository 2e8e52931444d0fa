/*
 * Completes the sort panel's slide-out. panelHidden stays true while the animation runs, so
 * StationSortClickListener skips its panel toggle. At the end the flag clears, and the panel and
 * close button are removed from the layout with GONE.
 */
package com.galteno.app.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画监听:实现排序子面板的隐藏动画效果
 */
final class StationPanelAnimListener implements Animation.AnimationListener {
	final ListStationActivity activity;

	StationPanelAnimListener(ListStationActivity liststationactivity) {
		activity = liststationactivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.panelHidden = false;
		activity.slidePanel.setVisibility(View.GONE);
		/* 关闭按钮 */
		activity.closeButton.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		activity.panelHidden = true;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.panelHidden = true;
	}

}
