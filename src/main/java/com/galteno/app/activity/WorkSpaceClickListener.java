/*
 * Handles the quit dialog's buttons for the workspace. The left button closes the dialog and exits
 * the app, the right one only closes the dialog, and clicks from other views are ignored.
 */
package com.galteno.app.activity;

import android.view.View;

import com.galteno.app.R;
import com.galteno.app.view.DialogClickListener;
import com.galteno.app.view.MessageDialog;

final class WorkSpaceClickListener implements DialogClickListener {

	final WorkSpaceActivity activity;

	WorkSpaceClickListener(WorkSpaceActivity workspaceactivity) {
		activity = workspaceactivity;
	}

	@Override
	public final void onButtonClick(View view) {
		switch (view.getId()) {
		default:
			return;

		case R.id.message_left_button: {
			MessageDialog.dismissDialog();
			activity.exitApp();
			return;
		}


		case R.id.message_right_button: {
			MessageDialog.dismissDialog();
			return;
		}
		}
	}
}
