/*
 * Handles a tap on a search result row. It fills the field with the place title and hides the
 * keyboard. It then returns the place's point and title to the caller with result code 100 and the
 * search_home action, and finishes with the back animation.
 */
package com.galteno.app.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.amap.api.search.core.LatLonPoint;
import com.galteno.app.model.PlaceResult;

import java.util.ArrayList;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final PlaceSearchActivity activity;
	private final ArrayList results;

	SearchItemClickListener(PlaceSearchActivity activity,
			ArrayList arrayList) {
		this.activity = activity;
		results = arrayList;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		// A null list or a position past its end leaves the screen unchanged.
		if (results != null && results.size() > position) {
			PlaceResult location = (PlaceResult) results.get(position);
			// The field shows the POI title, which is stored as its "title".
			activity.searchInput.setText(location.getTitle());
			activity.inputManager.hideSoftInputFromWindow(
					activity.searchInput.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

			LatLonPoint point = new LatLonPoint(location.getLatitude(), location.getLongitude());
			Intent intent = new Intent(PlaceSearchActivity.currentContext,
					HomeActivity.class);
			intent.setAction("search_home");
			intent.putExtra("searchPoint", point);
			intent.putExtra("searchAddress", location.getTitle());
			activity.setResult(100, intent);

			activity.finishWithBackAnimation();
		}
	}
}
