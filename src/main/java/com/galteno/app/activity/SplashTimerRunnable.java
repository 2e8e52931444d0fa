/*
 * UI-thread step of the splash delay. It cancels the timer so it fires no more, then has
 * LaunchActivity check the version and enter the app.
 */
package com.galteno.app.activity;

import java.util.Timer;

final class SplashTimerRunnable implements Runnable {
    final SplashTimerTask owner;
    private final Timer timer;

    SplashTimerRunnable(SplashTimerTask owner, Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A null timer is skipped, and the version check still runs.
        if (this.timer != null) {
            this.timer.cancel();
        }
        LaunchActivity.checkVersionAndEnter(this.owner.activity);
    }
}
