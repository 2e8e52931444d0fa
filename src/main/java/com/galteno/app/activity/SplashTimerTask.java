/*
 * Timer job for the splash delay. It runs on the timer's thread, so it posts SplashTimerRunnable
 * to the UI thread and passes on the timer to be cancelled there.
 */
package com.galteno.app.activity;

import java.util.Timer;
import java.util.TimerTask;

final class SplashTimerTask extends TimerTask {
    final LaunchActivity activity;
    private final Timer timer;

    SplashTimerTask(LaunchActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        this.activity.runOnUiThread(new SplashTimerRunnable(this, timer));
    }
}
