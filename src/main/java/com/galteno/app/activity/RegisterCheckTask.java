/*
 * Asks the server to send an SMS verification code to a phone number, running on a background
 * thread behind a waiting dialog. onPreExecute shows the dialog and warns if no network is found.
 * doInBackground passes params[0] through the activity's helper. onPostExecute closes the dialog
 * and shows the server's message as a toast.
 */
package com.galteno.app.activity;

import android.os.AsyncTask;

import com.galteno.app.R;
import com.galteno.app.model.ResultInfo;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.GasJsonParser;
import com.galteno.app.view.WaitingDialog;
import com.galteno.app.view.ToastUtil;

import java.util.Map;

/**
 * 异步父类：获取短信验证码请求时异步执行
 */
final class RegisterCheckTask extends AsyncTask {
	final NewRegisteredAccountInfoActivity activity;

	RegisterCheckTask(
			NewRegisteredAccountInfoActivity newregisteredaccountinfoactivity) {
		activity = newregisteredaccountinfoactivity;
	}

	protected Object doInBackground(Object params[]) {
		String args[] = (String[]) params;
		return activity.helper.createMobileCode(GasJsonParser
				.buildMobileVerifyParams(args[0]));
	}

	protected void onPostExecute(Object response) {
		Map map = (Map) response;
		// The dialog closes before the map is checked, so it goes away even when the response is
		// null or has no "Result" entry; in that case no toast appears.
		WaitingDialog.getInstance(NewRegisteredAccountInfoActivity.currentContext);
		WaitingDialog.dismiss();
		if (map != null) {
			ResultInfo result = (ResultInfo) map.get("Result");
			if (result != null) {
				int code = result.getCode();
				String message = result.getMessage();
				// Codes 200 and 1 both show the first toast style; every other code shows the
				// error style.
				if (code == 200) {
					ToastUtil.show(NewRegisteredAccountInfoActivity.currentContext, message, R.drawable.icon_dialog_success);
				} else if (code == 1) {
					ToastUtil.show(NewRegisteredAccountInfoActivity.currentContext, message, R.drawable.icon_dialog_success);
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
		WaitingDialog.show(activity.getString(R.string.requesting_verify_code));
		// The warning does not cancel the task, so the request is still sent.
		if (!CommonUtils.isNetworkAvailable()) {
			ToastUtil.show(NewRegisteredAccountInfoActivity.currentContext, activity.getString(R.string.network_unavailable), R.drawable.icon_dialog_fail);
		}
	}
}
