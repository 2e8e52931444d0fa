/*
 * Advances the activity's slide page on each timer tick, cycling 1, 2, 3 and back to 1. Before
 * moving on, it sends the current page number to uiHandler as an empty message.
 */
package com.galteno.app.activity;

import java.util.TimerTask;

final class UserCenterTimerTask extends TimerTask {

	final UserCenterActivity activity;

	UserCenterTimerTask(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 幻灯片定时切换
		if (activity.currentPage == 1) {
			activity.uiHandler.sendEmptyMessage(1);
			activity.currentPage = 2;
		} else if (activity.currentPage == 2) {
			activity.uiHandler.sendEmptyMessage(2);
			activity.currentPage = 3;
		} else if (activity.currentPage == 3) {
			activity.uiHandler.sendEmptyMessage(3);
			activity.currentPage = 1;
		}
	}
}
