/*
 * Key listener for a dialog: a back press opens a quit confirmation dialog whose buttons go to
 * ExitConfirmClickListener, which reaches the activity through this listener's field.
 */
package com.galteno.app.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.galteno.app.R;
import com.galteno.app.view.MessageDialog;

final class ExitBackKeyListener implements DialogInterface.OnKeyListener {

	final WorkSpaceActivity activity;

	ExitBackKeyListener(WorkSpaceActivity workspaceactivity) {
		activity = workspaceactivity;
	}

	@Override
	public final boolean onKey(DialogInterface dialoginterface, int keyCode,
			KeyEvent keyevent) {
		boolean handled;
		if (KeyEvent.KEYCODE_BACK == keyevent.getKeyCode()) {
			// The press and the release both come here; the press alone asks.
			if (keyevent.getAction() == KeyEvent.ACTION_DOWN) {
				MessageDialog.showDialog(activity.context,
						activity.getString(R.string.is_quit_info), "确定", "取消",
						new ExitConfirmClickListener(this));
			}
			// Back events are consumed on release too, so the dialog's own back handling, such as
			// cancelling itself, never runs.
			handled = true;
		} else {
			// Any other key returns false and keeps its default handling.
			handled = false;
		}
		return handled;
	}
}
