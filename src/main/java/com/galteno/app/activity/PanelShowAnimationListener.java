/*
 * Animation callbacks for the slide-in of the search panel, set up by HomeToggleClickListener;
 * they keep the activity's panelAnimating flag in step with the animation.
 */
package com.galteno.app.activity;

import android.view.animation.Animation;

/**
 * Holds panelAnimating true for the whole slide of the search panel.
 */
final class PanelShowAnimationListener implements Animation.AnimationListener {
    final HomeToggleClickListener owner;

    PanelShowAnimationListener(HomeToggleClickListener owner) {
        this.owner = owner;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // Clearing the flag lets the next toggle tap run doSearch, because the panel is now shown.
        this.owner.activity.panelAnimating = false;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        this.owner.activity.panelAnimating = true;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        this.owner.activity.panelAnimating = true;
    }
}
