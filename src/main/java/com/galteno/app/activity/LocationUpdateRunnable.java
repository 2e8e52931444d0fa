package com.galteno.app.activity;

import com.amap.api.search.core.LatLonPoint;

/**
 * Stops the timer, then starts a nearby search at point.
 */
final class LocationUpdateRunnable implements Runnable {
    final LocationTimerTask owner;
    private final LatLonPoint point;

    LocationUpdateRunnable(LocationTimerTask owner, LatLonPoint point) {
        this.owner = owner;
        this.point = point;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.owner.activity.timer != null) {
            // A cancelled Timer cannot be reused, so the reference is cleared as well.
            this.owner.activity.timer.cancel();
            HomeActivity.releaseTimer(this.owner.activity);
        }
        // Location state is flagged before the search, so this reload shows no waiting hint.
        HomeActivity.flagLocationState(this.owner.activity);
        HomeActivity.startNearbySearch(this.owner.activity, point);
    }
}
