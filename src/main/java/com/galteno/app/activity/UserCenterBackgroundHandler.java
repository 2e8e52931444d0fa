/*
 * Swaps the slide image's background by message type: 1 selects icon_guide_car02, 2 selects car03,
 * and 3 selects car01. Any other type leaves the background unchanged.
 */
package com.galteno.app.activity;

import android.os.Handler;
import android.os.Message;

import com.galteno.app.R;

final class UserCenterBackgroundHandler extends Handler {
	final UserCenterActivity activity;

	UserCenterBackgroundHandler(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			activity.slideImage.setBackgroundResource(R.drawable.icon_guide_car02);
			break;
		case 2:
			activity.slideImage.setBackgroundResource(R.drawable.icon_guide_car03);
			break;
		case 3:
			activity.slideImage.setBackgroundResource(R.drawable.icon_guide_car01);
			break;
		}
		super.handleMessage(message);
	}
}
