/*
 * Tracks the animation that reveals the add-car input. It holds GasWearHomeActivity.locked while
 * the animation runs and, once it ends, marks the activity as adding a car.
 */
package com.galteno.app.activity;

import android.view.animation.Animation;

final class AddCarShowAnimationListener implements Animation.AnimationListener {
    final RecordListCallbacks owner;

    AddCarShowAnimationListener(RecordListCallbacks owner) {
        this.owner = owner;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // Clears the static locked flag so other animations may start.
        GasWearHomeActivity.locked = false;
        // addingCar becomes true only after the reveal finishes, and AddCarHideAnimationListener
        // sets it back to false.
        this.owner.activity.addingCar = true;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        GasWearHomeActivity.locked = true;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        GasWearHomeActivity.locked = true;
    }
}
