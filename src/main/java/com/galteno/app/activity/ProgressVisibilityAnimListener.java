/*
 * When its animation ends, this listener shows actionButton, and also shows arrowRight while
 * arrowFlag is 0.
 */
package com.galteno.app.activity;

import android.view.View;
import android.view.animation.Animation;

/** 显示操作按钮和右侧箭头的动画监听. */
final class ProgressVisibilityAnimListener implements Animation.AnimationListener {

	/**
	 * The only constructor sets this to 0 and the field is final, so the end callback shows the
	 * right arrow every time.
	 */
	private final int arrowFlag;
	final CloudSyncActivity activity;
	
	ProgressVisibilityAnimListener(CloudSyncActivity activity) {
		this.activity = activity;
		this.arrowFlag = 0;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		
		activity.actionButton.setVisibility(View.VISIBLE);
		
		if (this.arrowFlag == 0) {
			activity.arrowRight.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
				
	}

	@Override
	public final void onAnimationStart(Animation animation) {
				
	}
}
