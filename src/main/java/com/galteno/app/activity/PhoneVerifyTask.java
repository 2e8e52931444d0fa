package com.galteno.app.activity;

import android.os.AsyncTask;
import android.view.View;

import com.galteno.app.model.ResultInfo;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.GasJsonParser;
import com.galteno.app.view.ToastUtil;

import java.util.Map;

/**
 * 异步父类：用于验证用户名是否有效
 */
final class PhoneVerifyTask extends AsyncTask {
	final NewRegisteredAccountInfoActivity activity;

	PhoneVerifyTask(
			NewRegisteredAccountInfoActivity newregisteredaccountinfoactivity) {
		activity = newregisteredaccountinfoactivity;
	}

	protected Object doInBackground(Object aobj[]) {
		String as[] = (String[]) aobj;
		// Checks the username on the server; 200 marks it valid and 2010600 shows a fixed message.
		return activity.helper.checkUserName(GasJsonParser.buildUserNameParams(as[0]));
	}

	protected void onPostExecute(Object obj) {
		Map map = (Map) obj;
		activity.usernameProgress.setVisibility(View.GONE);
		// A null map or a missing "Result" leaves usernameValid unchanged from its earlier value.
		if (map != null) {
			ResultInfo countedlabel = (ResultInfo) map.get("Result");
			if (countedlabel != null) {
				int count = countedlabel.getCode();
				String str = countedlabel.getMessage();
				if (count == 200) {
					activity.usernameValid = true;
					activity.usernameStatusView
							.setBackgroundDrawable(activity.invalidDrawable);
					activity.usernameStatusView.setClickable(false);
					activity.usernameStatusView.setVisibility(View.VISIBLE);
				} else if (count == 2010600) {
					activity.usernameStatusView.setClickable(true);
					activity.usernameStatusView
							.setBackgroundDrawable(activity.errorDrawable);
					activity.usernameStatusView.setVisibility(View.VISIBLE);
					ToastUtil.show(activity,
							activity.getResources().getString(
									2131362047), 2130837805);

					activity.usernameValid = false;
				} else {
					activity.usernameStatusView.setClickable(true);
					activity.usernameStatusView
							.setBackgroundDrawable(activity.errorDrawable);
					activity.usernameStatusView.setVisibility(View.VISIBLE);
					// For any other count the message comes from the server label.
					ToastUtil.show(activity, str, 2130837805);
					activity.usernameValid = false;
				}
			}
		}
		super.onPostExecute(obj);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		activity.usernameStatusView.setVisibility(View.GONE);
		activity.usernameProgress.setVisibility(View.VISIBLE);
		if (!CommonUtils.isNetworkAvailable()) {
			ToastUtil.show(activity, activity.getString(2131361860), 2130837805);
		}
	}
}
