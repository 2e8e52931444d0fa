package com.galteno.app.activity;

import android.view.View;

/**
 * Makes the cursor visible again once the search field is tapped.
 */
final class SearchClickListener implements View.OnClickListener {
	final PlaceSearchActivity activity;

	SearchClickListener(PlaceSearchActivity paramSearchActivity) {
		this.activity = paramSearchActivity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.searchInput.setCursorVisible(true);
	}
}
