/*
 * Handles the quit dialog's buttons. The left one closes the dialog and then exits the app, using
 * the activity reached through the ExitBackKeyListener. The right one only closes the dialog, and
 * clicks from any other view are ignored.
 */
package com.galteno.app.activity;

import android.view.View;

import com.galteno.app.R;
import com.galteno.app.view.DialogClickListener;
import com.galteno.app.view.MessageDialog;

final class ExitConfirmClickListener implements DialogClickListener {

	final ExitBackKeyListener exitListener;

	ExitConfirmClickListener(ExitBackKeyListener exitbackkeylistener) {
		exitListener = exitbackkeylistener;
	}

	@Override
	public final void onButtonClick(View view) {
		switch (view.getId()) {
		default:
			return;

		case R.id.message_left_button: {
			MessageDialog.dismissDialog();
			exitListener.activity.exitApp();
			return;
		}

		case R.id.message_right_button: {
			MessageDialog.dismissDialog();
			return;
		}
		}
	}
}
