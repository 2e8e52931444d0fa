/*
 * UI-thread step of the location timeout. It stops the activity's timer and reports a no_location
 * failure when both myPoint and the MapState start point are still null.
 */
package com.galteno.app.activity;

import com.galteno.app.R;
import com.galteno.app.util.MapState;

final class TimeoutRunnable implements Runnable {
    final TimeoutTimerTask owner;

    TimeoutRunnable(TimeoutTimerTask owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.owner.activity.timer != null) {
            this.owner.activity.timer.cancel();
        }
        // If either point is set, no failure is reported and the timer is only cancelled.
        if (this.owner.activity.myPoint == null && MapState.getStartPoint() == null) {
            HomeActivity.reportFailure(this.owner.activity, this.owner.activity.getString(R.string.no_location));
        }
    }
}
