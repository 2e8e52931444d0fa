/*
 * Opens the quit confirmation dialog, wired to WorkSpaceConfirmClickListener, for back-key events
 * on the dialog it listens to. Other keys pass through unhandled.
 */
package com.galteno.app.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.galteno.app.R;
import com.galteno.app.view.MessageDialog;

final class WorkSpaceBackKeyListener implements DialogInterface.OnKeyListener {

	final WorkSpaceActivity activity;

	WorkSpaceBackKeyListener(WorkSpaceActivity workspaceactivity) {
		activity = workspaceactivity;
	}

	@Override
	public final boolean onKey(DialogInterface dialoginterface, int keyCode,
			KeyEvent keyevent) {
		boolean handled;
		if (KeyEvent.KEYCODE_BACK == keyevent.getKeyCode()) {
			// The key action is not checked, so a press and its release each call showDialog.
			MessageDialog.showDialog(activity.context,
					activity.getString(R.string.is_quit_info), "确定", "取消",
					new WorkSpaceConfirmClickListener(this));
			handled = true;
		} else {
			handled = false;
		}
		return handled;
	}
}
