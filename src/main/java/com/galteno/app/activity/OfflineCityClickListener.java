/*
 * Handles a tap on a city in the offline-map list. It finds the city from the province and city
 * positions and stops if isDownloadBlocked returns true; otherwise it queues the city through
 * addToDownload. When the device is off Wi-Fi and the Wi-Fi-only preference is on or unset (it
 * defaults to true), it first asks the user through MessageDialog and leaves the download to
 * DownloadConfirmListener.
 */
package com.galteno.app.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.galteno.app.R;
import com.galteno.app.model.City;
import com.galteno.app.model.Province;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.view.MessageDialog;
import com.umeng.a.a_2;

final class OfflineCityClickListener implements ExpandableListView.OnChildClickListener {
	final OfflineDownloadActivity activity;

	OfflineCityClickListener(OfflineDownloadActivity offlinedownloadactivity) {
		activity = offlinedownloadactivity;
	}

	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		a_2.a(activity.context, AppConstants.offlineMapDownEvent);
		// groupPosition indexes provinces and childPosition indexes cities; cities is replaced on every click.
		activity.cities = ((Province) activity.provinces.get(groupPosition)).getCities();
		final City city = (City) activity.cities.get(childPosition);
		// 判断地图数据是否存在,或是否需要更新
		boolean cityExist = activity.isDownloadBlocked(activity.cities, childPosition);
		// Returning true marks the click as consumed, while both download paths return false.
		if (cityExist) {
			return true;
		}
		// 数据不存在(或不是最新版)时,根据网络状态与设置决定是否先提示
		if (CommonUtils.isWifiConnected() || !activity.prefs.getBoolean(AppConstants.keyIsOfflineDownWifi, true)) {
			activity.addToDownload(city);
		} else {
			MessageDialog.showDialog(activity.context, activity.getString(R.string.offline_mobile_confirm), "继续", "取消",
					new DownloadConfirmListener(this, city));
		}
		return false;
	}
}
