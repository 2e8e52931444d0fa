// Stand-in for the Umeng update response (obfuscated name): b = update log, c = version name, downloadUrl = the package.
package com.umeng.b;

public class f {

	public String b;
	public String c;
	public String downloadUrl;
}
