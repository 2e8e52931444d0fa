/*
 * Redraws the car list of a GasWearHomeActivity once an animation finishes. The start and repeat
 * events are ignored.
 */
package com.galteno.app.activity;

import android.view.animation.Animation;

final class AdapterRefreshListener implements Animation.AnimationListener {
    final GasWearHomeActivity activity;

    AdapterRefreshListener(GasWearHomeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // Runs only on the end event, so the list is redrawn from the adapter's data after the
        // animation has finished.
        this.activity.carAdapter.notifyDataSetChanged();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
