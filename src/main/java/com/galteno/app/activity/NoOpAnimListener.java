/*
 * Animation listener with empty start, repeat and end callbacks; it holds a CloudSyncActivity
 * reference that none of them use, so it gives an animation a listener with no effect.
 */
package com.galteno.app.activity;

import android.view.animation.Animation;

/**
 * 不进行任何操作的监听.  
 */
final class NoOpAnimListener implements Animation.AnimationListener {

	final CloudSyncActivity activity;
	
	NoOpAnimListener(CloudSyncActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
				
	}

	@Override
	public final void onAnimationStart(Animation animation) {
				
	}	
}
