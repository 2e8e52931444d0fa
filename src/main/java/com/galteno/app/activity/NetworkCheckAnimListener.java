/*
 * Wraps a network check around an animation. At start it hides both arrows, shows the spinner and
 * a checking message, and makes the close and action buttons unclickable. At the end it undoes
 * that and checks connectivity. With a network it shows the syncing message, animates the panel,
 * hides the right arrow again and starts the slide-in and exit animations. Without one it shows a
 * network error.
 */
package com.galteno.app.activity;

import android.view.View;
import android.view.animation.Animation;

import com.galteno.app.R;
import com.galteno.app.util.CommonUtils;

/**网络检查动画监听器. */
final class NetworkCheckAnimListener implements Animation.AnimationListener {

	final CloudSyncActivity activity;
	
	NetworkCheckAnimListener(CloudSyncActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public final void onAnimationEnd(Animation animation) {
		
		activity.actionButton
			.setBackgroundDrawable(activity.getResources().getDrawable(
					R.drawable.cloud_btn_back_sel));
		activity.closeButton.setClickable(true);
		activity.actionButton.setClickable(true);
		activity.syncProgress.setVisibility(View.INVISIBLE);
		activity.arrowLeft.setVisibility(View.VISIBLE);
		activity.arrowRight.setVisibility(View.VISIBLE);
		
		// arrowRight was made visible just above, so on the online path only the left arrow is
		// left showing.
		if (CommonUtils.isNetworkAvailable()) {
			activity.statusText.setText("油耗数据同步中...");
			activity.animatePanel(90, 0, 1000, 3);
			activity.arrowRight.setVisibility(View.INVISIBLE);
			CloudSyncActivity.animateSlideIn(activity);
			CloudSyncActivity.animateExit(activity);
			
		} else {
			
			if (!CommonUtils.isNetworkAvailable()) {
				activity.statusText.setText("网络不给力,请查看网络连接");
			}
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
			
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onAnimationStart(Animation animation) {
		
		activity.arrowLeft.setVisibility(View.INVISIBLE);
		activity.arrowRight.setVisibility(View.INVISIBLE);
		activity.syncProgress.setVisibility(View.VISIBLE);
		activity.statusText.setText("网络检测中,请稍候");
		activity.closeButton.setClickable(false);
		activity.actionButton.setClickable(false);
		activity.actionButton
			.setBackgroundDrawable(activity.getResources().getDrawable(
					R.drawable.sync_button_failed));
	}
}
