// Stand-in for the Umeng analytics agent (obfuscated name): sessions and events are not recorded.
package com.umeng.a;

import android.content.Context;

public class a_2 {

	public static void a() {
	}

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void a(Context context, String eventId) {
	}

	public static void b(Context context, String eventId) {
	}
}
