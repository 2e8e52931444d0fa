// Stand-in for the Umeng update listener (obfuscated name): status 0 = update, 1 = none, 3 = check failed.
package com.umeng.b;

public interface e {
	void a(int status, f info);
}
