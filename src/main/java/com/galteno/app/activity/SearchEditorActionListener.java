/*
 * Hides the soft keyboard when the search field reports the done action or IME_NULL (a plain enter
 * key). Every editor action is reported as handled.
 */
package com.galteno.app.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final PlaceSearchActivity activity;

	SearchEditorActionListener(PlaceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView textView, int actionId,
			KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_NULL:
		case EditorInfo.IME_ACTION_DONE:
			activity.inputManager.hideSoftInputFromWindow(
					activity.searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		}
		// Returning true even for actions not matched above consumes them, so default editor
		// handling does not run.
		return true;
	}
}
