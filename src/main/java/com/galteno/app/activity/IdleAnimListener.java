/*
 * Animation listener whose start, repeat and end callbacks are all empty, so attaching it adds no
 * behaviour; it stores the activity reference but never reads it.
 */
package com.galteno.app.activity;

import android.view.animation.Animation;

/*无操作动画监听. */
final class IdleAnimListener implements Animation.AnimationListener {

	final CloudSyncActivity activity;
	
	IdleAnimListener(CloudSyncActivity activity) {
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
