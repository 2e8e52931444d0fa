/*
 * Picks the left arrow's background image by message code: 1 shows the down arrow, 2 the up arrow
 * and 3 the plain arrow. Any other code leaves the image unchanged.
 */
package com.galteno.app.activity;

import android.os.Handler;
import android.os.Message;

import com.galteno.app.R;

/**云同步状态处理器. */
final class CloudSyncStateHandler extends Handler {

	final CloudSyncActivity activity;
	
	CloudSyncStateHandler(CloudSyncActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {

		switch(msg.what) {
			case 1: {
				activity.arrowLeft.setBackgroundResource(R.drawable.cloud_arrow_down);
			
				break;
			}
			case 2: {
				activity.arrowLeft.setBackgroundResource(R.drawable.cloud_arrow_up);
				
				break;
			}
			case 3: {
				activity.arrowLeft.setBackgroundResource(R.drawable.cloud_arrow);
				break;
			}
		}
		super.handleMessage(msg);
	}
}
