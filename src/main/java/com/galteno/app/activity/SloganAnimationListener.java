/*
 * Shows the picture for the current launch page once the slogan animation ends. Pages 1, 2 and 3
 * each reveal their own image, and page 0 or any other index shows nothing. The start and repeat
 * events are ignored.
 */
package com.galteno.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class SloganAnimationListener implements Animation.AnimationListener {
    final LaunchActivity activity;

    SloganAnimationListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // These are separate if statements, but currentIndex holds a single value, so at most one
        // image appears for each end event.
        if (this.activity.currentIndex == 1) {
            this.activity.pageOneImage.setVisibility(View.VISIBLE);
        }
        if (this.activity.currentIndex == 2) {
            this.activity.pageTwoImage.setVisibility(View.VISIBLE);
        }
        if (this.activity.currentIndex == 3) {
            this.activity.pageThreeImage.setVisibility(View.VISIBLE);
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
