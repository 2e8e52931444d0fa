package com.galteno.app.activity;

import java.util.TimerTask;

/**
 * 定时任务类:轮转显示展示页面上的信息
 */
final class LaunchCycleTask extends TimerTask {
	final LaunchActivity activity;

	LaunchCycleTask(LaunchActivity launchactivity) {
		activity = launchactivity;
	}

	@Override
	public void run() {
		// Cycles 1, 2, 3, 1 and posts the current page number to the handler; any other
		// birdFrame makes every run a no-op.
		if (activity.birdFrame == 1) {
			// Runs on the timer thread, so the page is switched through the handler rather than
			// touching views here.
			activity.handler.sendEmptyMessage(1);
			activity.birdFrame = 2;
		} else if (activity.birdFrame == 2) {
			activity.handler.sendEmptyMessage(2);
			activity.birdFrame = 3;
		} else if (activity.birdFrame == 3) {
			activity.handler.sendEmptyMessage(3);
			activity.birdFrame = 1;
		}
	}
}
