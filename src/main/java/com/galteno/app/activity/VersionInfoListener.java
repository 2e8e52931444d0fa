package com.galteno.app.activity;

import com.galteno.app.view.WaitingDialog;
import com.galteno.app.view.ToastUtil;

/**
 * Handles the update-check callback and tells the user the outcome.
 */
final class VersionInfoListener implements com.umeng.b.e {

	final SetVersionInfoActivity activity;
	private final WaitingDialog dialog;

	VersionInfoListener(SetVersionInfoActivity activity, WaitingDialog loadingDialog2) {
		this.activity = activity;
		this.dialog = loadingDialog2;
	}

	/**
	 * 根据检查更新的结果提示用户
	 */
	@Override
	public final void a(int updateStatus, com.umeng.b.f updateInfo) {
		// The dialog is closed through a static call, so the instance held here only decides
		// whether to close it.
		if (this.dialog != null) {
			WaitingDialog.dismiss();
		}
		switch (updateStatus) {
		// Status 3 and any unknown status show the same failure message.
		case 3:
			ToastUtil.show(activity.activityContext, activity.activityContext
					.getString(2131361861),
					2130837805);
			break;

		case 0: // has update
			com.umeng.b.b.a(activity.activityContext,
					updateInfo);
			break;

		case 1: // has no update
			ToastUtil.show(activity.activityContext, activity.activityContext
					.getString(2131361996),
					2130837806);
			break;
		default:
			ToastUtil.show(activity.activityContext, activity.activityContext
					.getString(2131361861),
					2130837805);
			break;
		}
	}

}
