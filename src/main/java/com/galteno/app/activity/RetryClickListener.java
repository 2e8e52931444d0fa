/*
 * Click handler that asks the workspace activity to start the update download each time the view
 * it is attached to is clicked.
 */
package com.galteno.app.activity;

import android.view.View;

import com.umeng.b.f;

final class RetryClickListener implements View.OnClickListener {

	final WorkSpaceActivity activity;

	private final f updateInfo;

	RetryClickListener(WorkSpaceActivity workspaceactivity,
			f info) {
		activity = workspaceactivity;
		updateInfo = info;
	}

	@Override
	public final void onClick(View view) {
		activity.startUpdateDownload();
	}
}
