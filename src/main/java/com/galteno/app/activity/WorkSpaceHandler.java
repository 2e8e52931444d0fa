/*
 * Main-thread handler for download outcomes. what 0 closes any progress dialog, resets the
 * download state and shows the download error toast. what 1 passes obj, which must be a File, to
 * installApk. Other codes are ignored.
 */
package com.galteno.app.activity;

import android.os.Handler;
import android.os.Message;

import java.io.File;

import com.galteno.app.R;
import com.galteno.app.view.ToastUtil;

final class WorkSpaceHandler extends Handler {

	final WorkSpaceActivity activity;

	WorkSpaceHandler(WorkSpaceActivity workspaceactivity) {
		activity = workspaceactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		default:
			return;

		case 0: // '\0'
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
				WorkSpaceActivity.resetDownloadState(activity);
			}
			ToastUtil.show(activity.context, activity.getString(R.string.download_error_info),
					R.drawable.toast_info);
			return;

		case 1: // '\001'
			activity.installApk((File) message.obj);
			break;
		}
	}
}
