/*
 * Animation callbacks for the launch screen that read currentIndex at start and at end. For
 * indexes other than 0, 1 and 2 they copy it into a local variable and change no view or field.
 */
package com.galteno.app.activity;

import android.view.animation.Animation;

final class SplashStateListener implements Animation.AnimationListener {
    final LaunchActivity activity;

    SplashStateListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        if (this.activity.currentIndex != 0 && this.activity.currentIndex != 1 && this.activity.currentIndex != 2) {
            int index = this.activity.currentIndex;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        if (this.activity.currentIndex != 0 && this.activity.currentIndex != 1 && this.activity.currentIndex != 2) {
            int index = this.activity.currentIndex;
        }
    }
}
