/*
 * A callback that closes the waiting dialog and reacts to a status code. Code 1 shows the
 * already-latest toast, and 0 hands the received info to com.umeng.b.b.a. Code 3, like any other
 * value, shows the check-failed toast.
 */
package com.galteno.app.activity;

import com.galteno.app.R;
import com.galteno.app.view.WaitingDialog;
import com.galteno.app.view.ToastUtil;

final class VersionInfoListener implements com.umeng.b.e {

	final SetVersionInfoActivity activity;
	private final WaitingDialog dialog;

	VersionInfoListener(SetVersionInfoActivity activity, WaitingDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * 根据检查更新的结果提示用户
	 */
	@Override
	public final void a(int updateStatus, com.umeng.b.f updateInfo) {
		// The dialog reference only decides whether to call dismiss. The dialog is closed by the
		// static WaitingDialog.dismiss.
		if (this.dialog != null) {
			WaitingDialog.dismiss();
		}
		switch (updateStatus) {
		case 3:
			ToastUtil.show(activity.activityContext, activity.activityContext
					.getString(R.string.update_check_failed),
					R.drawable.icon_dialog_fail);
			break;

		case 0: // has update
			com.umeng.b.b.a(activity.activityContext,
					updateInfo);
			break;

		case 1: // has no update
			ToastUtil.show(activity.activityContext, activity.activityContext
					.getString(R.string.update_already_latest),
					R.drawable.icon_dialog_success);
			break;
		default:
			ToastUtil.show(activity.activityContext, activity.activityContext
					.getString(R.string.update_check_failed),
					R.drawable.icon_dialog_fail);
			break;
		}
	}

}
