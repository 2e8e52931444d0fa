package com.galteno.app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.galteno.app.util.MapState;

import java.util.Timer;

/**
 * Debounces search input. A query runs 500 ms after the last edit.
 */
final class SearchTextWatcher implements TextWatcher {
	final PlaceSearchActivity activity;

	SearchTextWatcher(PlaceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		MapState.setDistrict(activity.searchInput.getText().toString());

		// Each edit cancels the previous timer: one still pending within 500 ms, so only the last
		// edit triggers a search, or one already fired, so its thread ends.
		if (activity.searchTimer != null) {
			activity.searchTimer.cancel();
			activity.searchTimer = null;
		}

		activity.timerTask = new SearchTimerTask(this);
		activity.searchTimer = new Timer();
		activity.searchTimer.schedule(activity.timerTask, 500L);
		activity.lastQueryTime = System.currentTimeMillis();
	}

	@Override
	public final void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s,
			int start, int before, int count) {
		// The clear button is shown only while there is text to clear.
		if (s.toString().length() != 0) {
			activity.clearTextButton.setVisibility(View.VISIBLE);
			return;
		}
		activity.clearTextButton.setVisibility(View.GONE);
	}
}
