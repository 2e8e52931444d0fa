// Stand-in for the Umeng feedback sync listener (obfuscated name): a() after user replies are sent, a(List) with new developer replies.
package com.umeng.fb.model;

import java.util.List;

public interface e {
	void a();

	void a(List replies);
}
