/*
 * Timer job for the location timeout that posts TimeoutRunnable to the UI thread, because a
 * TimerTask runs on the timer's own thread.
 */
package com.galteno.app.activity;

import java.util.TimerTask;

final class TimeoutTimerTask extends TimerTask {
    final HomeActivity activity;

    TimeoutTimerTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        this.activity.runOnUiThread(new TimeoutRunnable(this));
    }
}
