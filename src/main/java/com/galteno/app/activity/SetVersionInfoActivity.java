/*
 * Shows the installed versionName after a fixed prefix and handles two buttons. Back closes the
 * screen; the check button calls com.umeng.b.b.a twice, first with a VersionInfoListener holding a
 * freshly shown WaitingDialog, then with the saved activity context.
 */
package com.galteno.app.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.view.WaitingDialog;

/**
 * 版本信息页面：显示当前版本，检查更新的结果由VersionInfoListener提示
 */
public class SetVersionInfoActivity extends BaseActivity implements View.OnClickListener {

	/** 提示更新结果所用的上下文. */
	Context activityContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_version_info);
		activityContext = this;
		String versionName;
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed package lookup leaves the label as the prefix with nothing after it.
			versionName = "";
		}
		((TextView) findViewById(R.id.version_name_text)).setText("当前版本 " + versionName);
		findViewById(R.id.version_back_btn).setOnClickListener(this);
		findViewById(R.id.version_check_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.version_check_btn:
			// 与WorkSpaceActivity相同，经友盟更新接口检查
			com.umeng.b.b.a(new VersionInfoListener(this, WaitingDialog.show(activityContext)));
			com.umeng.b.b.a(activityContext);
			break;
		case R.id.version_back_btn:
			finishWithBackAnimation();
			break;
		default:
			break;
		}
	}
}
