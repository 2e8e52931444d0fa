/*
 * Sends the registration request on a background thread and, on success, passes the new name and
 * password on to a screen that can use them. doInBackground passes seven strings from params, in
 * order, to buildRegisterParams. onPostExecute closes the waiting dialog and handles a 200 result
 * in one of two ways. If the starting intent carried an actionFrom extra, it opens LoginActivity;
 * if the action was usercenter_register, it returns result 101. Any other code shows the server
 * message as a toast.
 */
package com.galteno.app.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.galteno.app.R;
import com.galteno.app.model.ResultInfo;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.GasJsonParser;
import com.galteno.app.util.LogUtil;
import com.galteno.app.view.WaitingDialog;
import com.galteno.app.view.ToastUtil;

import java.util.Map;

/**
 * 异步父类：注册请求时异步执行
 */
final class RegisterSubmitTask extends AsyncTask {
	final NewRegisteredAccountInfoActivity activity;

	RegisterSubmitTask(
			NewRegisteredAccountInfoActivity newregisteredaccountinfoactivity) {
		activity = newregisteredaccountinfoactivity;
	}

	protected Object doInBackground(Object params[]) {
		// params must hold at least seven strings; fewer throw ArrayIndexOutOfBoundsException on
		// the worker thread.
		String args[] = (String[]) params;
		return activity.helper.register(GasJsonParser.buildRegisterParams(
				args[0], args[1], args[2], args[3], args[4], args[5], args[6]));
	}

	protected void onPostExecute(Object response) {
		Map map = (Map) response;
		WaitingDialog.getInstance(NewRegisteredAccountInfoActivity.currentContext);
		WaitingDialog.dismiss();
		if (map != null) {
			ResultInfo result = (ResultInfo) map.get("Result");
			if (result != null) {
				int code = result.getCode();
				String message = result.getMessage();
				// A 200 result with neither an actionFrom extra nor the usercenter_register action
				// leaves this screen open and shows no toast.
				if (code == 200) {// 注册成功
					if (activity.getIntent() != null
							&& activity.getIntent().getExtras() != null
							&& activity.getIntent().getExtras()
									.getString("actionFrom") != null) {
						Intent intent = new Intent(
								NewRegisteredAccountInfoActivity.currentContext,
								LoginActivity.class);
						intent.setAction(activity.getIntent().getExtras()
								.getString("actionFrom"));
						intent.putExtra("register", "register");
						// brings the waiting login screen back, which then logs in from onNewIntent
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						LogUtil.logInfo(
								NewRegisteredAccountInfoActivity.class,
								"注册 action:"
										+ activity.getIntent().getExtras()
												.getString("actionFrom"));

						// 用于直接登录的参数
						intent.putExtra("name", activity.username);
						intent.putExtra("pwd", activity.password);
						activity.startActivity(intent);
						activity.finishWithBackAnimation();

						ToastUtil.show(NewRegisteredAccountInfoActivity.currentContext, activity
								.getResources().getString(R.string.register_success), R.drawable.icon_dialog_success);
					} else if (activity.getIntent() != null
							&& "usercenter_register"
									.equals(activity.getIntent().getAction())) {
						// This intent is never started. It only carries the name and password back
						// to the caller through setResult.
						Intent intent = new Intent(
								NewRegisteredAccountInfoActivity.currentContext,
								UserCenterActivity.class);
						intent.setAction("register_person");

						// 用于直接登录的参数
						intent.putExtra("name", activity.username);
						intent.putExtra("pwd", activity.password);
						// 返回值结果CODE标识为：101
						activity.setResult(101, intent);
						activity.finish();

						LogUtil.logError(
								NewRegisteredAccountInfoActivity.class,
								"NewRegisteredAccountInfoActivity的setResult(101, mIntent)");

						activity.finishWithBackAnimation();

					}

				} else {
					ToastUtil.show(NewRegisteredAccountInfoActivity.currentContext, message, R.drawable.icon_dialog_fail);
				}
			}
		}
		super.onPostExecute(response);
	}

	protected void onPreExecute() {
		super.onPreExecute();

		WaitingDialog.getInstance(NewRegisteredAccountInfoActivity.currentContext);
		WaitingDialog.show(activity.getString(R.string.registering));
		if (!CommonUtils.isNetworkAvailable()) {
			ToastUtil.show(activity, activity.getString(R.string.network_unavailable), R.drawable.icon_dialog_fail);
		}
	}
}
