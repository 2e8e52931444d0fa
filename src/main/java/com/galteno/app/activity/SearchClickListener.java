/*
 * Tapping the search field turns its text cursor back on. Nothing else changes.
 */
package com.galteno.app.activity;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	final PlaceSearchActivity activity;

	SearchClickListener(PlaceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.searchInput.setCursorVisible(true);
	}
}
