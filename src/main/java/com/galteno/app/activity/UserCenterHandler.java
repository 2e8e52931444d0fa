/*
 * Handles login replies for the activity. Every message first dismisses the waiting dialog if one
 * exists. Type 0 reads loginResult: on success it saves the login info, shows the success toast
 * and opens the personal center; otherwise it shows the message as a failure. Type 1 stores the
 * ResultInfo from the message as loginResult and shows it as a failure.
 */
package com.galteno.app.activity;

import android.os.Handler;
import android.os.Message;

import com.galteno.app.R;
import com.galteno.app.model.ResultInfo;
import com.galteno.app.view.WaitingDialog;
import com.galteno.app.view.ToastUtil;

final class UserCenterHandler extends Handler {

	final UserCenterActivity activity;

	UserCenterHandler(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		// 请求返回，取消loading框
		if (WaitingDialog.getDialog(activity.context) != null) {
			WaitingDialog.dismiss();
		}
		switch (message.what) {
		case 0:
			// A code of 200 is treated as success. On any other value, loginResult must be
			// non-null or the message lookup throws.
			if (activity.loginResult != null
					&& activity.loginResult.getCode() == 200) {
				UserCenterActivity.saveLoginInfo(activity);
				ToastUtil.show(activity.context,
						activity.loginResult.getMessage(),
						R.drawable.icon_dialog_success);

				activity.showPersonalCenter();
			} else {
				ToastUtil.show(activity.context,
						activity.loginResult.getMessage(),
						R.drawable.icon_dialog_fail);
			}
			break;
		case 1:
			// message.obj must be a ResultInfo. It replaces loginResult, so a later type 0 reads
			// this one.
			activity.loginResult = ((ResultInfo) message.obj);
			ToastUtil.show(activity.context,
					activity.loginResult.getMessage(), R.drawable.icon_dialog_fail);
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
