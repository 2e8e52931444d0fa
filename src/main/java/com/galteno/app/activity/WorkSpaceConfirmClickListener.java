/*
 * Handles the buttons of the quit dialog that WorkSpaceBackKeyListener opens, reaching the
 * activity through that listener.
 */
package com.galteno.app.activity;

import android.view.View;

import com.galteno.app.R;
import com.galteno.app.view.DialogClickListener;
import com.galteno.app.view.MessageDialog;

final class WorkSpaceConfirmClickListener implements DialogClickListener {

	final WorkSpaceBackKeyListener listener;

	WorkSpaceConfirmClickListener(WorkSpaceBackKeyListener workspacebackkeylistener) {
		listener = workspacebackkeylistener;
	}

	@Override
	public final void onButtonClick(View view) {
		switch (view.getId()) {
		default:
			return;

		case R.id.message_left_button: {
			MessageDialog.dismissDialog();
			listener.activity.exitApp();
			// After exitApp, an open progress dialog is also dismissed, and resetDownloadState is
			// called on the activity.
			if (listener.activity.progressDialog != null) {
				listener.activity.progressDialog.dismiss();
				WorkSpaceActivity.resetDownloadState(listener.activity);
			}
			return;
		}
		


		case R.id.message_right_button: {
			MessageDialog.dismissDialog();
			return;
		}
		}
	}
}
