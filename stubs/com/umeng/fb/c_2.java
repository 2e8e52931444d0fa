// Stand-in for the Umeng feedback agent (obfuscated name): one shared conversation, user info in SharedPreferences.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.a;
import com.umeng.fb.model.h;

public class c_2 {

	private static a conversation;
	private static Context owner;

	private final Context context;

	public c_2(Context context) {
		this.context = context.getApplicationContext();
	}

	public a a() {
		if (conversation == null || owner != context) {
			conversation = new a(context);
			owner = context;
		}
		return conversation;
	}

	public h b() {
		return h.load(context);
	}

	public void a(h info) {
		info.save(context);
	}
}
