// Stand-in for the WeChat share service: logs the shared text instead of sending it, and reports success.
package com.tencent.mm.sdk;

import android.util.Log;

public class WXShare {

	public static boolean sendText(String text) {
		Log.i("WXShare", "share: " + text);
		return true;
	}
}
