/*
 * Handles the two buttons of the Wi-Fi confirmation dialog raised from OfflineCityClickListener.
 * The left button turns off the Wi-Fi prompt preference, closes the dialog and queues the city
 * through addToDownload. The right button closes the dialog and pauses all downloads.
 */
package com.galteno.app.activity;

import android.view.View;

import com.galteno.app.R;
import com.galteno.app.model.City;
import com.galteno.app.util.AppConstants;
import com.galteno.app.view.DialogClickListener;
import com.galteno.app.view.MessageDialog;

/**
 * 确认下载的按钮监听器
 *
 */
final class DownloadConfirmListener implements DialogClickListener {
    final OfflineCityClickListener owner;
	 private final City info;
	 
	 DownloadConfirmListener(OfflineCityClickListener listener, City info) {
        this.owner = listener;
		this.info = info;
	}

	@Override
	public final void onButtonClick(View v) {
		switch (v.getId()) {
		case R.id.message_left_button:
			// The switch image on screen and the stored preference are updated together, so what
			// is shown matches what is saved.
			owner.activity.findViewById(R.id.img_ask_download_wifi).setBackgroundResource(R.drawable.com_select_btn);
			// commit writes synchronously, so the preference is stored before the city is queued.
			owner.activity.prefs.edit().putBoolean(AppConstants.keyIsOfflineDownWifi, false).commit();  //不需要再提示了，WiFi
			MessageDialog.dismissDialog();
			owner.activity.addToDownload(info);
			break;
		case R.id.message_right_button:
			MessageDialog.dismissDialog();
			owner.activity.pauseAll();
			break;
		default:
			break;
		}
	}
}
