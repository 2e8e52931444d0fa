/*
 * Performs the login request off the main thread and hands the outcome to the activity's handler.
 * It reads username and password from the activity, then stores the returned map and its "result"
 * entry back into the activity. On code 200 it calls clearUserInfo, keeps the "user" entry and
 * posts what 0. Otherwise it posts what 1 with the result as obj.
 */
package com.galteno.app.activity;

import android.os.Message;

import com.galteno.app.model.ResultInfo;
import com.galteno.app.model.UserInfo;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.GasJsonParser;

import java.util.HashMap;

/**
 * 自定义线程类：实现登录请求时的操作
 */
final class LoginRunnable implements Runnable {
	final LoginActivity activity;

	LoginRunnable(LoginActivity loginactivity) {
		activity = loginactivity;
	}

	@Override
	public void run() {

		activity.resultMap = new HashMap();
		activity.resultMap = activity.helper.login(GasJsonParser.buildAuthParams("YOUR_APP_KEY",
				activity.username, activity.password, "aaa",
				CommonUtils.getDeviceId(activity)));
		// The map must hold "result"; a null value throws on the getCode call below.
		activity.loginResult = (ResultInfo) activity.resultMap.get("result");
		Message message = new Message();
		if (activity.loginResult.getCode() == 200) {
			// User data is cleared here on the worker thread and saved again later by LoginHandler
			// on the handler's thread.
			LoginActivity.clearUserInfo(activity);
			activity.user = (UserInfo) activity.resultMap.get("user");
			message.what = 0;
		} else {
			message.obj = activity.loginResult;
			message.what = 1;
		}
		activity.handler.sendMessage(message);
	}
}
