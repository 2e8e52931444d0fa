/*
 * Hides the soft keyboard whenever the result list changes scroll state, including the moment a
 * scroll starts. Position updates during a scroll are ignored.
 */
package com.galteno.app.activity;

import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

final class SearchScrollListener implements AbsListView.OnScrollListener {

	final PlaceSearchActivity activity;

	SearchScrollListener(PlaceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
		activity.inputManager.hideSoftInputFromWindow(
				activity.searchInput.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
