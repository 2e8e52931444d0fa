/*
 * Links the launch screen's logo animation to the views around it. On page 0 the leaf images are
 * hidden while the animation runs; at the end they are shown and rightCloud starts the swipe
 * animation. The page indicator becomes visible at the end on every page.
 */
package com.galteno.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class LogoAnimationListener implements Animation.AnimationListener {
    final LaunchActivity activity;

    LogoAnimationListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // Only page 0 toggles the leaves and starts the swipe, so other pages just reveal the page
        // indicator.
        if (this.activity.currentIndex == 0) {
            this.activity.leftLeaf.setVisibility(View.VISIBLE);
            this.activity.rightLeaf.setVisibility(View.VISIBLE);
            this.activity.rightCloud.startAnimation(this.activity.swipeAnimation);
        }
        this.activity.pageControl.setVisibility(View.VISIBLE);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        // Hidden at the start so the leaves appear only once the logo animation is done.
        if (this.activity.currentIndex == 0) {
            this.activity.leftLeaf.setVisibility(View.INVISIBLE);
            this.activity.rightLeaf.setVisibility(View.INVISIBLE);
        }
    }
}
