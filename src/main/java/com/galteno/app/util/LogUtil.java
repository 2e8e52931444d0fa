/*
 * Thin wrappers over android.util.Log at four levels, each tagging the message with the simple
 * name of the class passed in, for example HttpUtil.
 */
package com.galteno.app.util;

import android.util.Log;

/**
 * 日志工具，以调用类的简单类名作为标签
 */
public final class LogUtil {

	public static void logDebug(Class cls, String msg) {
		Log.d(cls.getSimpleName(), msg);
	}

	public static void logInfo(Class cls, String msg) {
		Log.i(cls.getSimpleName(), msg);
	}

	public static void logError(Class cls, String msg) {
		Log.e(cls.getSimpleName(), msg);
	}

	public static void logVerbose(Class cls, String msg) {
		Log.v(cls.getSimpleName(), msg);
	}
}
