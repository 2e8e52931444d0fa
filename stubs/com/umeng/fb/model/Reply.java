// Stand-in for the Umeng feedback reply: text and time; a plain Reply is the user's, f is the developer's.
package com.umeng.fb.model;

import java.util.Date;

public class Reply {

	final String content;
	final Date date;
	boolean sent;

	Reply(String content, Date date, boolean sent) {
		this.content = content;
		this.date = date;
		this.sent = sent;
	}

	public String b() {
		return content;
	}

	public Date c() {
		return date;
	}

	String key() {
		return (this instanceof f ? "dev" : "user") + date.getTime() + "\n" + content;
	}
}
