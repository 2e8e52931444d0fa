/*
 * Finishes a login started by LoginRunnable. It closes the waiting dialog and then acts on
 * message.what. For what 0 it saves the user, shows the server message and leaves the login
 * screen, choosing where to go from the action of the intent that opened login. For what 1 it
 * stores the failed result and shows it. It shares loginResult, intent and the static loginMode
 * with LoginActivity, and it reads the loginResult that the worker wrote before sending the
 * message.
 */
package com.galteno.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galteno.app.R;
import com.galteno.app.model.ResultInfo;
import com.galteno.app.view.WaitingDialog;
import com.galteno.app.view.ToastUtil;

/**
 * 消息处理类:处理登录请求的结果
 */
final class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity loginactivity) {
		activity = loginactivity;
	}

	public void handleMessage(Message message) {
		// The dialog is dismissed before the switch, so it closes for success, failure and any
		// other what value alike.
		if (WaitingDialog.getInstance(LoginActivity.currentContext) != null) {
			WaitingDialog.getInstance(LoginActivity.currentContext);
			WaitingDialog.dismiss();
		}
		switch (message.what) {
		case 0:
			// what 0 is sent only after a 200 result; loginResult is checked again because it is
			// a shared field set by the worker thread.
			if (activity.loginResult != null && activity.loginResult.getCode() == 200) {
				// 存入用户信息
				LoginActivity.saveUserInfo(activity);
				ToastUtil.show(LoginActivity.currentContext, activity.loginResult.getMessage(), R.drawable.icon_dialog_success);
				// Actions HomeActivity and Auth_getUserConcernCar_return_UserCenter start
				// HomeActivity tagged with action LoginActivity, and this branch does not finish
				// the login screen.
				if (activity.intent.getAction() != null
						&& (activity.intent.getAction().equals("HomeActivity") || activity.intent
								.getAction().equals(
										"Auth_getUserConcernCar_return_UserCenter"))) {

					activity.intent = new Intent(activity,
							HomeActivity.class);
					activity.intent.setAction("LoginActivity");
					activity.startActivity(activity.intent);
					activity.overridePendingTransition(0,
							R.anim.slide_out_to_bottom);
				}
				else if (activity.intent.getAction() != null
						&& activity.intent.getAction().equals(
								"Cloud")) {

					activity.intent = new Intent(activity,
							GasWearHomeActivity.class);
					// The Cloud and Sync_Cloud_Auth branches both reset loginMode to 0 and finish
					// the login screen.
					LoginActivity.loginMode = 0;
					activity.finish();
					activity.overridePendingTransition(0,
							R.anim.slide_out_to_bottom);
				}
				else if (activity.intent.getAction() != null && activity.intent
						.getAction()
						.equals("Sync_Cloud_Auth")) {

					activity.intent = new Intent(activity,
							GasWearHomeActivity.class);
					LoginActivity.loginMode = 0;
					activity.finish();
					activity.overridePendingTransition(0,
							R.anim.slide_out_to_bottom);
				} else {
					activity.finish();
					activity.overridePendingTransition(0,
							R.anim.slide_out_to_bottom);
				}
			}
			break;

		case 1:
			// what 1 carries the failed result in obj, and its message is shown as an error toast.
			activity.loginResult = (ResultInfo) message.obj;
			ToastUtil.show(LoginActivity.currentContext, activity.loginResult.getMessage(), R.drawable.icon_dialog_fail);
		}
		super.handleMessage(message);
	}
}
