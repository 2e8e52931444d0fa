// Stand-in for the Umeng analytics agent: sessions and events are not recorded.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void a() {
	}

	public static void flush() {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEventEnd(Context context, String eventId) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
