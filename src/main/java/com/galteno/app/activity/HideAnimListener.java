/*
 * When its animation ends, this listener makes the activity's actionButton invisible, and its
 * start and repeat callbacks do nothing. INVISIBLE keeps the button's space in the layout, unlike
 * GONE.
 */
package com.galteno.app.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 隐藏操作按钮的动画监听. 
 */
final class HideAnimListener implements Animation.AnimationListener {
	
	final CloudSyncActivity activity;
	
	HideAnimListener(CloudSyncActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	
		activity.actionButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}
}
