/*
 * Watches the WebView's navigation for the redirect address. On the first match it stops loading,
 * hides the container, and collects the query and fragment parameters into a Bundle. It then
 * reports to the listener and finishes the hosting Activity with a result. Both
 * shouldOverrideUrlLoading and onPageStarted check for the redirect, and the handled flag stops
 * the second check from reporting again.
 */
package com.galteno.app.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/**
 * 监视授权页的跳转：到达回调地址时取出其中的参数交给监听器，并作为授权界面的结果返回
 * （带 access_token 为 RESULT_OK，否则为 222，与取消相同）
 */
public class WeiboWebViewClient extends WebViewClient {

	private final Context context;
	private final String redirectUrl;
	private final WeiboAuthListener2 listener;
	private final WebView webView;
	private final LinearLayout container;
	/**
	 * Set on the first redirect and never cleared, so one client reports at most once.
	 */
	private boolean handled;

	public WeiboWebViewClient(Context context, String redirectUrl,
			WeiboAuthListener2 listener, WebView webView, LinearLayout container) {
		this.context = context;
		this.redirectUrl = redirectUrl;
		this.listener = listener;
		this.webView = webView;
		this.container = container;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith(redirectUrl)) {
			handleRedirect(url);
			return true;
		}
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (url.startsWith(redirectUrl)) {
			handleRedirect(url);
			return;
		}
		super.onPageStarted(view, url, favicon);
	}

	private void handleRedirect(String url) {
		if (handled) {
			return;
		}
		handled = true;
		webView.stopLoading();
		container.setVisibility(View.INVISIBLE);
		Bundle values = new Bundle();
		Uri uri = Uri.parse(url);
		putParams(values, uri.getEncodedQuery());
		// The fragment is read after the query, so a key present in both keeps the fragment's
		// value; the token flow returns access_token in the fragment.
		putParams(values, uri.getEncodedFragment());
		// The context must be an Activity; otherwise this cast throws ClassCastException.
		Activity activity = (Activity) context;
		if (values.getString("access_token") != null) {
			if (listener != null) {
				listener.onComplete(values);
			}
			activity.setResult(Activity.RESULT_OK, new Intent().putExtras(values));
		} else {
			if (listener != null) {
				// error_description is preferred, falling back to error; both may be absent,
				// giving null.
				listener.onError(values.getString("error_description", values.getString("error")));
			}
			activity.setResult(222);
		}
		activity.finish();
	}

	private static void putParams(Bundle values, String params) {
		if (params == null) {
			return;
		}
		for (String pair : params.split("&")) {
			int eq = pair.indexOf('=');
			// Pairs without '=' or with an empty key, such as =x, are skipped; a= stores key a
			// with an empty value.
			if (eq > 0) {
				values.putString(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
			}
		}
	}
}
