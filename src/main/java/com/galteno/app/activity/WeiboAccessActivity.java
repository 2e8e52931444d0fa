/*
 * Shows a web page for Weibo sign-in. The page URL and redirect URL come from the launching
 * Intent's "url" and "weiboRedirectUrl" extras. WeiboWebViewClient is given the redirect URL, the
 * shared WeiboAuth.authListener, the WebView and its container to follow the page flow. The left
 * button is hidden, the close button gets a WeiboCancelListener, and the Back key ends the screen
 * with result code 222.
 */
package com.galteno.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.weibo.WeiboAuth;
import com.galteno.app.weibo.WeiboAuthListener2;
import com.galteno.app.weibo.WeiboWebViewClient;
import com.umeng.a.a_2;

public class WeiboAccessActivity extends BaseActivity {

	/**
	 * webview 登录容器. 
	 */
	private LinearLayout webContainer;
	
	/**
	 * webview控件
	 */
	private WebView webView;
	
	/**
	 * 回退按钮，显示隐藏，保留，备用 . 
	 */
	private Button  backButton;
	
	/**
	 * 关闭按钮. 
	 */
	private Button   closeButton;  
	
	/**
	 * 标题. 
	 */
	private TextView titleView;
	
	/**
	 * 回调接口. 
	 */
	private WeiboAuthListener2 authListener;
	
	private String url;
	private String redirectUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the WebViewClient is built, because the client receives currentContext as an
		// argument.
		currentContext = this;

		setContentView(R.layout.webview);
		redirectUrl = getIntent().getStringExtra("weiboRedirectUrl");
		url = getIntent().getStringExtra("url");
		// Read from a static field, so the listener WeiboAuth holds at this moment is the one
		// passed on; a later change there is not seen by this screen.
		authListener = WeiboAuth.authListener;
		webView = (WebView) findViewById(R.id.content_webview);
		webContainer = (LinearLayout) findViewById(R.id.content_container);
		backButton   = (Button ) this.findViewById(R.id.left_button );
		closeButton  = (Button ) this.findViewById(R.id.right_button);
		titleView    = (TextView) this.findViewById(R.id.center_text );
		titleView.setText(super.getString(R.string.weibo_auth));
		backButton.setVisibility(View.GONE);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(
					new WeiboWebViewClient(
						WeiboAccessActivity.this.currentContext, 
						redirectUrl, 
						authListener, 
						webView, 
						webContainer));
		// The client is attached before loading starts, so it also sees the first page and any
		// redirects from it.
		webView.loadUrl(url);	
		closeButton.setOnClickListener(new WeiboCancelListener(this));
		a_2.a();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// The caller receives 222 for a Back-key exit, and returning true stops the default
			// Back handling from also running.
			setResult(222);
			finishWithBackAnimation();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		a_2.b(this);
	}
}
