package com.galteno.app.activity;

import android.os.AsyncTask;

import com.galteno.app.model.ResultInfo;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.GasJsonParser;
import com.galteno.app.view.LoadingDialog2;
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

	protected Object doInBackground(Object aobj[]) {
		// params[0] is the mobile number to send the verification code to.
		String as[] = (String[]) aobj;
		return activity.helper.createMobileCode(GasJsonParser
				.buildMobileVerifyParams(as[0]));
	}

	protected void onPostExecute(Object obj) {
		Map map = (Map) obj;
		LoadingDialog2.getInstance(NewRegisteredAccountInfoActivity.currentContext);
		LoadingDialog2.dismiss();
		// A null map or a missing "Result" only dismisses the dialog, with no toast.
		if (map != null) {
			ResultInfo countedlabel = (ResultInfo) map.get("Result");
			if (countedlabel != null) {
				int count = countedlabel.getCode();
				String str = countedlabel.getMessage();
				// Counts 200 and 1 both show the first toast style; every other count shows the
				// error style.
				if (count == 200) {
					ToastUtil.show(NewRegisteredAccountInfoActivity.currentContext, str, 2130837806);
				} else if (count == 1) {
					ToastUtil.show(NewRegisteredAccountInfoActivity.currentContext, str, 2130837806);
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
		// The dialog is shown even when there is no network, and the offline toast only adds to
		// it; it is dismissed in onPostExecute.
		LoadingDialog2.show(activity.getString(2131362056));
		if (!CommonUtils.isNetworkAvailable()) {
			ToastUtil.show(NewRegisteredAccountInfoActivity.currentContext, activity.getString(2131361860), 2130837805);
		}
	}
}
