/*
 * Implements the feedback sync callback. The list overload sets the keyNewYouMengFeedBack
 * preference to true when the list is non-empty; the no-argument overload does nothing.
 */
package com.galteno.app.activity;

import com.galteno.app.util.AppConstants;
import com.umeng.fb.model.e;

import java.util.List;

final class SyncCallback implements e {

	final WorkSpaceActivity activity;

	SyncCallback(WorkSpaceActivity workspaceActivity) {
		super();
		activity = workspaceActivity;
	}

	@Override
	public final void a() {
	}

	@Override
	public final void a(List sync) {
		if (sync != null && sync.size() > 0) {
			activity.preferences.edit()
					.putBoolean(AppConstants.keyNewYouMengFeedBack, true)
					.commit();
		}
	}
}
