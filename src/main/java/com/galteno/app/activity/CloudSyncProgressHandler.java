/*
 * Advances the sync progress shown in percentText by one per message. Code 1 pins the count at 80,
 * and code 2 lets it climb to 100 and turns the text blue there.
 */
package com.galteno.app.activity;

import android.os.Handler;
import android.os.Message;

import com.galteno.app.R;

final class CloudSyncProgressHandler extends Handler {

	final CloudSyncActivity activity;
	
	CloudSyncProgressHandler(CloudSyncActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		switch (msg.what) {
			case 1: {
				activity.progressCount++;
				
				/*更新进度条. */
				if (activity.progressCount > 80) {
					activity.progressCount = 80;
					activity.percentText.setText(activity.progressCount + "%");
					CloudSyncActivity.cancelPanelAnimation(activity);
					
					activity.animatePanel(CloudSyncActivity.remainingDistance(activity.progressCount), 
						90, 
						1000, 
						5);
				} else {
					
					activity.percentText.setText(activity.progressCount + "%");
				}
			        
				break;
			}
			case 2: {
				activity.progressCount++;
				
				/*更新进度条. */
				if (activity.progressCount > 100) {
					activity.progressCount = 100;
					activity.percentText.setTextColor(activity.getResources().getColor(
							R.color.text_blue));
				}
				
				activity.percentText.setText(activity.progressCount + "%");
			        
				break;
			}
		}
		super.handleMessage(msg);
	}	
}
