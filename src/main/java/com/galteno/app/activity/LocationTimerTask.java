/*
 * Timer job that moves a location update onto the UI thread by posting LocationUpdateRunnable with
 * the stored point, because a TimerTask runs on the timer's own thread.
 */
package com.galteno.app.activity;

import com.amap.api.search.core.LatLonPoint;

import java.util.TimerTask;

final class LocationTimerTask extends TimerTask {
    final HomeActivity activity;
    private final LatLonPoint point;

    LocationTimerTask(HomeActivity activity, LatLonPoint point) {
        this.activity = activity;
        this.point = point;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        this.activity.runOnUiThread(new LocationUpdateRunnable(this, point));
    }
}
