/*
 * Calls exitNavi on the navigation activity for every click, whatever view was clicked.
 */
package com.galteno.app.activity;

import android.view.View;

/**
 * 点击后退出导航
 */
final class NaviClickListener implements View.OnClickListener {
	final GasStationNaviActivity activity;

	NaviClickListener(GasStationNaviActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.exitNavi();
	}
}
