/*
 * Turns type-1 progress messages into broadcasts that carry downSize and maxSize, after first
 * checking the network. With no connection it stops the service's download and broadcasts
 * ERROR_NO_NETWORK instead. Every other message type is ignored.
 */
package com.galteno.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galteno.app.util.CommonUtils;

final class DownloadProgressHandler extends Handler {

	final OfflineDownloadService service;

	DownloadProgressHandler(OfflineDownloadService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(
			Message message) {
		// The default label is written first but still matches only values other than 1.
		switch (message.what) {
		default:
			return;
		case 1:
			if (CommonUtils.isNetworkAvailable()) {
				int downSize = message.getData().getInt("downSize");
				int maxSize = message.getData().getInt("maxSize");
				this.service.lastIntent = new Intent(
						"com.galteno.app.offlinedownload");
				this.service.lastIntent.putExtra("downSize", downSize);
				this.service.lastIntent.putExtra("maxSize", maxSize);
				this.service.sendBroadcast(this.service.lastIntent);
			} else { // 网络连接失败了
				this.service.stopDownload();

				this.service.lastIntent = new Intent(
						"com.galteno.app.offlinedownload");
				this.service.lastIntent.putExtra("error",
						OfflineDownloadActivity.ERROR_NO_NETWORK);
				this.service.sendBroadcast(this.service.lastIntent);
			}
		}
	}
}
