// Stand-in plumbing for the Umeng update and feedback services: HTTP calls to the app's backend replacement.
package com.umeng.common;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class Backend {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private Backend() {
	}

	/** GET when form is null, else POST of the url-encoded form; returns the body of a 200 answer. */
	public static String call(String path, String form) throws IOException {
		String base = System.getProperty("galteno.server", "http://localhost:8080");
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
		try {
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			if (form != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(form.getBytes(StandardCharsets.UTF_8));
				}
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " from " + path);
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					body.write(buffer, 0, n);
				}
			}
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	public static void onMainThread(Runnable task) {
		MAIN.post(task);
	}
}
