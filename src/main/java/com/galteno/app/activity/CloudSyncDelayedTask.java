/*
 * Timer task that, each time it fires, posts an empty message with the code given at construction
 * to the activity's progressHandler, so the work runs on that handler's thread.
 */
package com.galteno.app.activity;

import java.util.TimerTask;

/*延时任务. */
final class CloudSyncDelayedTask extends TimerTask {

	private final int what;
	final CloudSyncActivity activity;
	
	CloudSyncDelayedTask(CloudSyncActivity activity, int what) {
		this.activity = activity;
		this.what = what;
	}
	
	@Override
	public final void run() {
		activity.progressHandler.sendEmptyMessage(what);
	}
}
