/*
 * Downloads the update file on a background thread, using the activity's updateInfo URL and
 * progressDialog, and reports to the activity's handler. On success it sends what 1 with the File
 * as obj; on any exception it sends what 0.
 */
package com.galteno.app.activity;

import android.os.Message;

import java.io.File;

final class FileSaveThread extends Thread {

	final WorkSpaceActivity activity;

	FileSaveThread(WorkSpaceActivity workspaceActivity) {
		super();
		activity = workspaceActivity;
	}

	@Override
	public final void run() {
		try {
			File file = WorkSpaceActivity.downloadApk(
					activity.updateInfo.downloadUrl,
					activity.progressDialog);
			// The success message goes out three seconds after the download returns.
			sleep(3000);
			Message message = activity.handler.obtainMessage();
			message.what = 1;
			message.obj = file;
			activity.handler.sendMessage(message);
			// The dialog is dismissed only on success.
			activity.progressDialog.dismiss();
		} catch (Exception exception) {
			Message message = activity.handler.obtainMessage();
			message.what = 0;
			activity.handler.sendMessage(message);
			exception.printStackTrace();
		}
	}
}
