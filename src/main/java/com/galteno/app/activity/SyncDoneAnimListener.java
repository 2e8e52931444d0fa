/*
 * At animation start this hides the sync panel with GONE, which frees its space, and shows the
 * done message. At the end it waits half a second, then moves viewPager to page index 2 and shows
 * titleText.
 */
package com.galteno.app.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 同步完成动画监听.
 */
final class SyncDoneAnimListener implements Animation.AnimationListener {

	final CloudSyncActivity activity;
	
	SyncDoneAnimListener(CloudSyncActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
				
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Index 2 is the third page, and true makes the change scroll smoothly rather than jump.
		activity.viewPager.setCurrentItem(2, true);
		activity.titleText.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
				
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
		activity.syncPanel.setVisibility(View.GONE);
		activity.statusText.setText("油耗数据同步完成");
	}
}
