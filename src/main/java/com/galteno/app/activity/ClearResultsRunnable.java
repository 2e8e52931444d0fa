/*
 * Run on the UI thread by the search timer when the input is empty. It calls showResults with null
 * on the owning activity.
 */
package com.galteno.app.activity;

final class ClearResultsRunnable implements Runnable {

	final SearchTimerTask task;

	ClearResultsRunnable(SearchTimerTask searchTimerTask) {
		this.task = searchTimerTask;
	}

	@Override
	public final void run() {
		task.watcher.activity
				.showResults(null);
	}
}
