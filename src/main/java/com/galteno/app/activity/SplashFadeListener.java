/*
 * Sets the visibility of leftCloud from the launch page at both the start and the end of the fade
 * animation. Pages 1 and 3 show it, and every other page hides it.
 */
package com.galteno.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class SplashFadeListener implements Animation.AnimationListener {
    final LaunchActivity activity;

    SplashFadeListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // The end handler applies the same rule again, using currentIndex as it is when the
        // animation ends.
        if (this.activity.currentIndex == 1 || this.activity.currentIndex == 3) {
            this.activity.leftCloud.setVisibility(View.VISIBLE);
        } else {
            this.activity.leftCloud.setVisibility(View.INVISIBLE);
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        if (this.activity.currentIndex == 1 || this.activity.currentIndex == 3) {
            this.activity.leftCloud.setVisibility(View.VISIBLE);
        } else {
            this.activity.leftCloud.setVisibility(View.INVISIBLE);
            // On the other pages, fadeInAnimation is also cancelled at the start, so leftCloud
            // does not fade in there.
            this.activity.fadeInAnimation.cancel();
        }
    }
}
