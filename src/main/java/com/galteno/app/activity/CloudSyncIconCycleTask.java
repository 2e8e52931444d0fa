/*
 * Each timer tick posts the current stepCounter value (1, 2 or 3) to timerHandler and then
 * advances the counter from 1 to 2 to 3 and back to 1; any other counter value posts nothing and
 * stays put.
 */
package com.galteno.app.activity;

import java.util.TimerTask;

/*
 * 动画系列转换任务. 
 */
@SuppressWarnings("serial")
final class CloudSyncIconCycleTask extends TimerTask {

	final CloudSyncActivity activity;
	
	CloudSyncIconCycleTask(CloudSyncActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		
		if (activity.stepCounter == 1) {
			activity.timerHandler.sendEmptyMessage(1);
			activity.stepCounter = 2;
		} else if (activity.stepCounter == 2) {
			activity.timerHandler.sendEmptyMessage(2);
			activity.stepCounter = 3;
		} else if (activity.stepCounter == 3) {
			activity.timerHandler.sendEmptyMessage(3);
			activity.stepCounter = 1;
		}
	}	
}
