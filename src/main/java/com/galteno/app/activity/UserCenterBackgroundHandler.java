package com.galteno.app.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Sets the slide image background for slide numbers 1 to 3 and ignores any other message.
 */
final class UserCenterBackgroundHandler extends Handler {
	final UserCenterActivity activity;

	UserCenterBackgroundHandler(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			activity.slideImage.setBackgroundResource(2130837823);
			break;
		case 2:
			activity.slideImage.setBackgroundResource(2130837824);
			break;
		case 3:
			activity.slideImage.setBackgroundResource(2130837822);
			break;
		}
		super.handleMessage(message);
	}
}
