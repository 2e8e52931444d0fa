// Stand-in for the Umeng feedback developer reply (obfuscated name).
package com.umeng.fb.model;

import java.util.Date;

public class f extends Reply {

	f(String content, Date date) {
		super(content, date, true);
	}
}
