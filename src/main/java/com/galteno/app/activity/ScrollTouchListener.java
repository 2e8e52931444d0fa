/*
 * Snaps the add-record scroll view on release, using the scroll Y recorded at the last move.
 * Between 0 and actionBarHeight it returns to the top; from actionBarHeight up to scrollOffset it
 * jumps to scrollOffset. E.g. with 100 and 300, 50 snaps to 0, 150 to 300, and 350 stays.
 * Returning false lets the view keep scrolling normally.
 */
package com.galteno.app.activity;

import android.view.MotionEvent;
import android.view.View;

import com.galteno.app.util.LogUtil;

final class ScrollTouchListener implements View.OnTouchListener {
	final GasWearAddRecordActivity activity;

	ScrollTouchListener(GasWearAddRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			activity.scrollPosition = v.getScrollY();
			LogUtil.logError(GasWearAddRecordActivity.class, activity.scrollPosition + "");
			break;
		case MotionEvent.ACTION_UP:
			LogUtil.logError(GasWearAddRecordActivity.class, activity.actionBarHeight + "");
			LogUtil.logError(GasWearAddRecordActivity.class, activity.scrollOffset + "");

			if (activity.scrollPosition > 0 && activity.scrollPosition < activity.actionBarHeight) {
				activity.scrollView.scrollTo(0, 0);
			}

			if (activity.scrollPosition >= activity.actionBarHeight
					&& activity.scrollPosition < activity.scrollOffset) {
				activity.scrollView.scrollTo(0, activity.scrollOffset);
			}
			break;
		}
		return false;
	}
}
