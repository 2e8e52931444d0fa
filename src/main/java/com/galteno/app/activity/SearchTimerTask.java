/*
 * Fires on a Timer thread after the typing delay. With text in the field it starts a
 * PoiSearchTask; otherwise it clears the shown results on the UI thread.
 */
package com.galteno.app.activity;

import android.os.Looper;

import java.util.TimerTask;

final class SearchTimerTask extends TimerTask {

	final SearchTextWatcher watcher;

	SearchTimerTask(SearchTextWatcher searchTextWatcher) {
		this.watcher = searchTextWatcher;
	}

	@Override
	public final void run() {
		if (watcher.activity.searchInput.getText() != null
				&& watcher.activity.searchInput.getText()
						.toString().length() != 0) {
			Looper.prepare();
			watcher.activity.queryTask = new PoiSearchTask(
					watcher.activity);
			watcher.activity.queryTask
					.execute(new Void[0]);
		} else {
			watcher.activity
					.runOnUiThread(new ClearResultsRunnable(this));
		}

	}
}
