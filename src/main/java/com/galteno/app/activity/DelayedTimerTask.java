/*
 * Runs on the timer's own thread and only posts a TimerUiRunnable through runOnUiThread, so its UI
 * work happens on the main thread.
 */
package com.galteno.app.activity;

import java.util.TimerTask;

final class DelayedTimerTask extends TimerTask {

	final WorkSpaceActivity activity;

	DelayedTimerTask(WorkSpaceActivity workspaceactivity) {
		activity = workspaceactivity;
	}

	@Override
	public final void run() {
		activity.runOnUiThread(new TimerUiRunnable(this));
	}
}
