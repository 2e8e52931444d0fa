/*
 * Runs on the UI thread when the timer fires. With a network it hides the loading dialog and
 * starts the update download; without one it shows the loading dialog. In both cases it then
 * cancels the activity's timer and hands the activity to resetTimer.
 */
package com.galteno.app.activity;

import com.galteno.app.util.CommonUtils;
import com.galteno.app.view.LoadingDialog;

final class TimerUiRunnable implements Runnable {

	final DelayedTimerTask task;

	TimerUiRunnable(DelayedTimerTask delayedTimerTask) {
		task = delayedTimerTask;
	}

	@Override
	public final void run() {
		if (CommonUtils.isNetworkAvailable()) {
			LoadingDialog.dismissLoading();
			task.activity.startUpdateDownload();
			
		} else {
			LoadingDialog.showLoading(task.activity.context);
		}
		if (task.activity.timer != null) {
			task.activity.timer.cancel();
			WorkSpaceActivity.resetTimer(task.activity);
		}
	}
}
