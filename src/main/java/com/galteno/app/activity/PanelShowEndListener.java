/*
 * Hands control to the activity's place search when the panel animation completes. The start and
 * repeat events are ignored.
 */
package com.galteno.app.activity;

import android.view.animation.Animation;

/**
 * Calls openPlaceSearch once the panel animation ends, not when it starts.
 */
final class PanelShowEndListener implements Animation.AnimationListener {
    final HomeActivity activity;

    PanelShowEndListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // Called once for each completed run of the animation, using the activity held since
        // construction.
        HomeActivity.openPlaceSearch(this.activity);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
