/*
 * Records in the activity's preferences whether an update is pending, based on the status passed
 * to a. Only status 0 stores true; every other status, including 1 and 3, stores false.
 */
package com.galteno.app.activity;

import com.galteno.app.util.AppConstants;
import com.umeng.b.b;
import com.umeng.b.e;
import com.umeng.b.f;

final class UpdateCheckListener implements e {

	final WorkSpaceActivity activity;

	UpdateCheckListener(WorkSpaceActivity workspaceactivity) {
		activity = workspaceactivity;
	}

	@Override
	public final void a(int status, f info) {
		switch (status) {
		default:
			activity.preferences.edit()
					.putBoolean(AppConstants.keyHasUpdate, false).commit();
			return;

		case 0: // '\0'
			// For status 0, info.b ending in a space routes info to
			// WorkSpaceActivity.applyUpdateInfo, and otherwise to b.a with the context. info must
			// be non-null on this path.
			if (info.b.endsWith(" ")) {
				WorkSpaceActivity.applyUpdateInfo(activity, info);
			} else {
				b.a(activity.context, info);
			}
			activity.preferences.edit()
					.putBoolean(AppConstants.keyHasUpdate, true).commit();
			return;

		case 3: // '\003'
			activity.preferences.edit()
					.putBoolean(AppConstants.keyHasUpdate, false).commit();
			return;

		case 1: // '\001'
			activity.preferences.edit()
					.putBoolean(AppConstants.keyHasUpdate, false).commit();
			break;
		}
	}
}
