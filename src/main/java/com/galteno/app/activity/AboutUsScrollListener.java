package com.galteno.app.activity;

import android.widget.AbsListView;

final class AboutUsScrollListener implements AbsListView.OnScrollListener {
	final AboutUsActivity activity;

	AboutUsScrollListener(AboutUsActivity aboutusactivity) {
		activity = aboutusactivity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// listAtTop is true only while the first item of the list is at the top.
		if (firstVisibleItem == 0) {
			activity.listAtTop = true;
		} else {
			activity.listAtTop = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
