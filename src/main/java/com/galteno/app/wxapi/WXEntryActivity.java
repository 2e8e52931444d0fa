/*
 * Started with a gasAddress extra, it shares that address as text through WXShare and shows a
 * success or failure toast. It then closes within onCreate.
 */
package com.galteno.app.wxapi;

import android.os.Bundle;

import com.galteno.app.R;
import com.galteno.app.activity.BaseActivity;
import com.galteno.app.view.ToastUtil;
import com.tencent.mm.sdk.WXShare;

/**
 * 微信分享入口：把传入的加油站地址作为文本分享，提示结果后关闭
 */
public class WXEntryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String text = getString(R.string.wx_share_text,
				getIntent().getStringExtra("gasAddress"));
		if (WXShare.sendText(text)) {
			ToastUtil.show(this, getString(R.string.wx_share_success),
					R.drawable.icon_dialog_success);
		} else {
			ToastUtil.show(this, getString(R.string.wx_share_failed),
					R.drawable.icon_dialog_fail);
		}
		finish();
		// This must come after finish so that it sets this activity's exit animation.
		overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
	}
}
