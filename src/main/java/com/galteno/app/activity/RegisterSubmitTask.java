package com.galteno.app.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.galteno.app.model.CountedLabel;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.GasJsonParser;
import com.galteno.app.util.LogUtil;
import com.galteno.app.view.LoadingDialog2;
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

	protected Object doInBackground(Object aobj[]) {
		// Expects exactly seven strings, passed in order to buildRegisterParams; fewer throw an
		// ArrayIndexOutOfBoundsException.
		String as[] = (String[]) aobj;
		return activity.helper.register(GasJsonParser.buildRegisterParams(
				as[0], as[1], as[2], as[3], as[4], as[5], as[6]));
	}

	protected void onPostExecute(Object obj) {
		Map map = (Map) obj;
		LoadingDialog2.getInstance(NewRegisteredAccountInfoActivity.currentContext);
		LoadingDialog2.dismiss();
		if (map != null) {
			CountedLabel countedlabel = (CountedLabel) map.get("Result");
			if (countedlabel != null) {
				int count = countedlabel.getCount();
				String str = countedlabel.getLabel();
				if (count == 200) {// 注册成功
					// After a successful registration, an actionFrom extra sends the user to login
					// with the same action and the credentials, so login can happen directly.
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
						// The password travels in plain form as an intent extra.
						intent.putExtra("pwd", activity.password);
						activity.startActivity(intent);
						activity.finishWithBackAnimation();

						ToastUtil.show(NewRegisteredAccountInfoActivity.currentContext, activity
								.getResources().getString(2131362054), 2130837806);
					} else if (activity.getIntent() != null
							&& "usercenter_register"
									.equals(activity.getIntent().getAction())) {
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
					ToastUtil.show(NewRegisteredAccountInfoActivity.currentContext, str, 2130837805);
				}
			}
		}
		super.onPostExecute(obj);
	}

	protected void onPreExecute() {
		super.onPreExecute();

		LoadingDialog2.getInstance(NewRegisteredAccountInfoActivity.currentContext);
		LoadingDialog2.show(activity.getString(2131362048));
		if (!CommonUtils.isNetworkAvailable()) {
			ToastUtil.show(activity, activity.getString(2131361860), 2130837805);
		}
	}
}
