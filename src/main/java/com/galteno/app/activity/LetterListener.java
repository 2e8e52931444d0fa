package com.galteno.app.activity;

import android.view.View;

import com.galteno.app.view.OnLetterChangedListener;

/**
 * Jumps the first list to the section of the touched letter and briefly shows that letter.
 */
final class LetterListener implements OnLetterChangedListener {

	final CarSelectActivity activity;

	LetterListener(CarSelectActivity carSelectActivity) {
		super();
		activity = carSelectActivity;
		
	}

	@Override
	public final void onLetterChanged(String letter) {
		// Letters with no section in the loaded list are ignored.
		if (activity.letterPositions.get(letter) != null) {
			int idx = ((Integer) activity.letterPositions.get(letter)).intValue();
			activity.mainListView.setSelection(idx);
			// sectionNames is filled at every position stored in letterPositions, so this is not null
			// here.
			activity.letterOverlay.setText(activity.sectionNames[idx]);
			activity.letterOverlay.setVisibility(View.VISIBLE);
			// hide the letter overlay again after a short delay
			activity.handler.removeCallbacks(activity.hideOverlayTask);
			activity.handler.postDelayed(activity.hideOverlayTask, 1500L);
		}
	}
}
