/*
 * Binds a Weibo account. The bind button puts this activity in WeiboAuth's static authListener and
 * opens WeiboAccessActivity with the authorize and redirect URLs. onComplete saves the token and
 * uid in the "gasstation" preferences; onActivityResult clears the static listener and refreshes
 * the state line on RESULT_OK.
 */
package com.galteno.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.util.AppConstants;
import com.galteno.app.view.ToastUtil;
import com.galteno.app.weibo.WeiboAuth;
import com.galteno.app.weibo.WeiboAuthListener2;

/**
 * 微博绑定界面：打开微博授权页，授权成功后保存令牌并显示绑定状态
 */
public class SetWeiboBindActivity extends BaseActivity implements View.OnClickListener,
		WeiboAuthListener2 {

	/**
	 * A stored token alone decides whether the account shows as bound; the uid only fills in the
	 * bound message.
	 */
	private static final String keyWeiboToken = "weiboToken", keyWeiboUid = "weiboUid";

	private SharedPreferences prefs;
	private TextView stateText;// 绑定状态

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_weibo_bind);
		prefs = getSharedPreferences(AppConstants.keyGasStation, Context.MODE_PRIVATE);
		((TextView) findViewById(R.id.head_title)).setText(R.string.weibo_bind_title);
		findViewById(R.id.btn_hidden).setVisibility(View.GONE);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.weibo_bind_button).setOnClickListener(this);
		stateText = (TextView) findViewById(R.id.weibo_bind_state);
		showBindState();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finishWithBackAnimation();
			break;
		case R.id.weibo_bind_button:
			// 授权界面从 WeiboAuth 读取监听器
			WeiboAuth.authListener = this;
			Intent intent = new Intent(this, WeiboAccessActivity.class);
			intent.putExtra("url", WeiboAuth.getAuthorizeUrl());
			intent.putExtra("weiboRedirectUrl", WeiboAuth.getRedirectUrl());
			// Request code 0 is never checked in onActivityResult, so any returning activity
			// clears the listener.
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onComplete(Bundle values) {
		// commit writes synchronously. If "access_token" is missing from values, null is put,
		// which SharedPreferences treats as removing the key, so the account then reads as
		// unbound.
		prefs.edit().putString(keyWeiboToken, values.getString("access_token"))
				.putString(keyWeiboUid, values.getString("uid")).commit();
	}

	@Override
	public void onError(String error) {
		ToastUtil.show(this, getString(R.string.weibo_bind_failed), R.drawable.toast_x);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		WeiboAuth.authListener = null;
		// A cancelled return leaves the old text even if onComplete already saved a token; the
		// saved state shows on the next onCreate.
		if (resultCode == Activity.RESULT_OK) {
			showBindState();
		}
	}

	private void showBindState() {
		if (prefs.getString(keyWeiboToken, null) != null) {
			// Without a saved uid, the bound message is filled with an empty string.
			stateText.setText(getString(R.string.weibo_bound, prefs.getString(keyWeiboUid, "")));
		} else {
			stateText.setText(R.string.weibo_unbound);
		}
	}
}
