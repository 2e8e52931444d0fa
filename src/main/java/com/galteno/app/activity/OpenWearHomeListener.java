/*
 * Each click starts GasWearHomeActivity from the station detail screen with a plain intent
 * carrying no extras; the detail screen is not finished.
 */
package com.galteno.app.activity;

import android.content.Intent;
import android.view.View;

/**
 * 点击后跳转到汽车穿戴主页面
 */
final class OpenWearHomeListener implements View.OnClickListener {
	final GasStationDetailActivity activity;

	OpenWearHomeListener(GasStationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, GasWearHomeActivity.class);
		activity.startActivity(intent);
	}
}
