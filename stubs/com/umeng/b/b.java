// Stand-in for the Umeng update agent (obfuscated name): asks the app's backend replacement for the latest version.
package com.umeng.b;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.umeng.common.Backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class b {

	private static e listener;

	public static void a() {
	}

	public static void b() {
	}

	public static void a(e updateListener) {
		listener = updateListener;
	}

	/** Checks off the main thread; the listener set at the time the answer arrives gets it on the main thread. */
	public static void a(Context context) {
		int versionCode;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException ex) {
			versionCode = 0;
		}
		final String path = "/update/check?versionCode=" + versionCode;
		new Thread(() -> {
			int status;
			f info = null;
			try {
				JSONObject answer = new JSONObject(Backend.call(path, null));
				status = answer.getBoolean("update") ? 0 : 1;
				if (status == 0) {
					info = new f();
					info.c = answer.getString("version");
					info.b = answer.optString("log", "");
					info.downloadUrl = answer.getString("downloadUrl");
				}
			} catch (IOException | JSONException ex) {
				status = 3;
			}
			final int result = status;
			final f update = info;
			Backend.onMainThread(() -> {
				if (listener != null) {
					listener.a(result, update);
				}
			});
		}).start();
	}

	/** The agent's own update dialog: "update" opens the download link. */
	public static void a(Context context, f info) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本" + info.c)
				.setMessage(info.b)
				.setPositiveButton("立即更新", (dialog, which) -> context.startActivity(
						new Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)))
				.setNegativeButton("以后再说", null)
				.show();
	}
}
