// Stand-in for the WeChat SDK's logger (obfuscated name): writes to android.util.Log.
package com.tencent.mm.sdk.platformtools;

import android.util.Log;

public class c {

	public static void b(String tag, String message) {
		Log.d(tag, message);
	}
}
