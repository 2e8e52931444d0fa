/*
 * Checks on a background thread whether a chosen username is available, much like the phone check
 * but without touching the submit button. onPreExecute hides the status icon and shows
 * usernameProgress. doInBackground sends params[0] through the helper's checkUserName.
 * onPostExecute hides the progress and, when the map has a "Result" entry, sets usernameValid and
 * the icon.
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
 * 异步父类：用于验证用户名是否有效
 */
final class UsernameVerifyTask extends AsyncTask {
	final NewRegisteredAccountInfoActivity activity;

	UsernameVerifyTask(
			NewRegisteredAccountInfoActivity newregisteredaccountinfoactivity) {
		activity = newregisteredaccountinfoactivity;
	}

	protected Object doInBackground(Object params[]) {
		String args[] = (String[]) params;
		return activity.helper.checkUserName(GasJsonParser.buildUserNameParams(args[0]));
	}

	protected void onPostExecute(Object response) {
		Map map = (Map) response;
		// The progress is hidden before the null checks, so a null map or a missing "Result" entry
		// leaves usernameValid and the icon unchanged.
		activity.usernameProgress.setVisibility(View.GONE);
		if (map != null) {
			ResultInfo result = (ResultInfo) map.get("Result");
			if (result != null) {
				int code = result.getCode();
				String message = result.getMessage();
				if (code == 200) {
					activity.usernameValid = true;
					activity.usernameStatusView
							.setBackgroundDrawable(activity.validDrawable);
					// The valid mark is made unclickable, while both error marks stay clickable.
					activity.usernameStatusView.setClickable(false);
					activity.usernameStatusView.setVisibility(View.VISIBLE);
				} else if (code == 2010600) {
					// Code 2010600 shows a local string resource instead of the server's message.
					activity.usernameStatusView.setClickable(true);
					activity.usernameStatusView
							.setBackgroundDrawable(activity.errorDrawable);
					activity.usernameStatusView.setVisibility(View.VISIBLE);
					ToastUtil.show(activity,
							activity.getResources().getString(
									R.string.username_already_taken), R.drawable.icon_dialog_fail);

					activity.usernameValid = false;
				} else {
					activity.usernameStatusView.setClickable(true);
					activity.usernameStatusView
							.setBackgroundDrawable(activity.errorDrawable);
					activity.usernameStatusView.setVisibility(View.VISIBLE);
					// For any other code the message comes from the server.
					ToastUtil.show(activity, message, R.drawable.icon_dialog_fail);
					activity.usernameValid = false;
				}
			}
		}
		super.onPostExecute(response);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		activity.usernameStatusView.setVisibility(View.GONE);
		activity.usernameProgress.setVisibility(View.VISIBLE);
		// The warning does not stop the check from being sent.
		if (!CommonUtils.isNetworkAvailable()) {
			ToastUtil.show(activity, activity.getString(R.string.network_unavailable), R.drawable.icon_dialog_fail);
		}
	}
}
