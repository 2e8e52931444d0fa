package com.galteno.app.activity;

import android.os.Handler;
import android.os.Message;

import com.galteno.app.model.ResultInfo;
import com.galteno.app.view.LoadingDialog2;
import com.galteno.app.view.ToastUtil;

/**
 * Handles the replies to user requests on the UI thread and dismisses the loading dialog first.
 */
final class UserCenterHandler extends Handler {

	final UserCenterActivity activity;

	UserCenterHandler(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		// 请求返回，取消loading框
		if (LoadingDialog2.getDialog(activity.context) != null) {
			LoadingDialog2.dismiss();
		}
		switch (message.what) {
		case 0:
			// A count of 200 is treated as success. On any other value, userProfile must be
			// non-null or the label lookup throws.
			if (activity.userProfile != null
					&& activity.userProfile.getCode() == 200) {
				UserCenterActivity.saveLoginInfo(activity);
				ToastUtil.show(activity.context,
						activity.userProfile.getMessage(),
						2130837806);

				activity.showPersonalCenter();
			} else {
				ToastUtil.show(activity.context,
						activity.userProfile.getMessage(),
						2130837805);
			}
			break;
		case 1:
			activity.userProfile = ((ResultInfo) message.obj);
			ToastUtil.show(activity.context,
					activity.userProfile.getMessage(), 2130837805);
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
