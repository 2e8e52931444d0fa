/*
 * Checks on a background thread whether a phone number typed on the registration screen can be
 * used, and shows the server's answer in that screen's widgets. onPreExecute hides the status icon
 * and shows a spinner. doInBackground sends the number in params[0] through the activity's helper.
 * onPostExecute hides the spinner and, when the returned map holds a "Result" entry, sets
 * phoneValid, the status icon and the submit button. The task reads and writes the activity's
 * fields directly, so those views must already exist when it runs.
 */
package com.galteno.app.activity;

import android.os.AsyncTask;
import android.view.View;

import com.galteno.app.R;
import com.galteno.app.model.ResultInfo;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.GasJsonParser;
import com.galteno.app.view.ToastUtil;

import java.util.Map;

/**
 * 异步父类：用于验证用户手机号是否有效
 */
final class AccountVerifyTask extends AsyncTask {
	final NewRegisteredAccountInfoActivity activity;

	AccountVerifyTask(
			NewRegisteredAccountInfoActivity newregisteredaccountinfoactivity) {
		activity = newregisteredaccountinfoactivity;
	}

	protected Object doInBackground(Object params[]) {
		// The caller passes the phone number as the first string, and any further strings are
		// ignored.
		String phones[] = (String[]) params;
		return activity.helper.checkPhone(GasJsonParser
				.buildMobileParams(phones[0]));
	}

	protected void onPostExecute(Object obj) {
		// A null map, or one without a "Result" entry, leaves phoneValid, the icon and the button
		// as they were, with only the spinner hidden.
		Map map = (Map) obj;
		activity.phoneProgress.setVisibility(View.GONE);
		if (map != null) {
			ResultInfo result = (ResultInfo) map.get("Result");
			if (result != null) {
				int code = result.getCode();
				// 200 marks the phone number valid and enables submit; 2010600 and all other
				// codes mark it invalid, each with its own toast, and disable submit.
				if (code == 200) {
					activity.phoneValid = true;
					activity.phoneStatusView
							.setBackgroundDrawable(activity.validDrawable);
					activity.phoneStatusView.setClickable(false);
					activity.phoneStatusView.setVisibility(View.VISIBLE);
					activity.submitButton.setEnabled(true);
					activity.submitButton
							.setBackgroundDrawable(activity
									.getResources()
									.getDrawable(R.drawable.register_btn_verify_code_selector));
				} else if (code == 2010600) {
					// Both failure branches leave the icon clickable and disable the submit
					// button. A rejected number therefore stays unsubmittable until a later check
					// returns 200.
					activity.phoneStatusView.setClickable(true);
					ToastUtil.show(NewRegisteredAccountInfoActivity.currentContext,
							activity
									.getResources()
									.getString(
											R.string.phone_already_registered), R.drawable.icon_dialog_fail);
					activity.phoneStatusView.setVisibility(View.VISIBLE);
					activity.phoneStatusView
							.setBackgroundDrawable(activity.errorDrawable);
					activity.phoneValid = false;
					activity.submitButton.setEnabled(false);
					activity.submitButton
							.setBackgroundDrawable(activity
									.getResources()
									.getDrawable(R.drawable.register_btn_verify_code_selector));
				} else {
					activity.phoneStatusView.setClickable(true);
					ToastUtil.show(NewRegisteredAccountInfoActivity.currentContext,
							activity.getResources().getString(
									R.string.phone_check_failed), R.drawable.icon_dialog_fail);
					activity.phoneStatusView.setVisibility(View.VISIBLE);
					activity.phoneStatusView
							.setBackgroundDrawable(activity.errorDrawable);
					activity.phoneValid = false;
					activity.submitButton.setEnabled(false);
					activity.submitButton
							.setBackgroundDrawable(activity
									.getResources()
									.getDrawable(R.drawable.register_btn_verify_code_selector));
				}
			}
		}
		super.onPostExecute(obj);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		activity.phoneStatusView.setVisibility(View.GONE);
		activity.phoneProgress.setVisibility(View.VISIBLE);
		// The toast only warns and does not stop doInBackground from sending the request.
		if (!CommonUtils.isNetworkAvailable()) {
			ToastUtil.show(activity, activity.getString(R.string.network_unavailable), R.drawable.icon_dialog_fail);
		}
	}
}
