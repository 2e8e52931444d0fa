/*
 * Tracks the animation that closes the search panel. panelAnimating stays true while the animation
 * runs, so the toggle ignores taps, and at the end both slidePanel and listPanel are set to GONE.
 */
package com.galteno.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class PanelHideAnimationListener implements Animation.AnimationListener {
    final HomeActivity activity;

    PanelHideAnimationListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // Cleared before the panels are hidden, so the next toggle tap is accepted.
        this.activity.panelAnimating = false;
        // GONE also removes the panels from the layout, not just from view.
        this.activity.slidePanel.setVisibility(View.GONE);
        this.activity.listPanel.setVisibility(View.GONE);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        this.activity.panelAnimating = true;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        this.activity.panelAnimating = true;
    }
}
