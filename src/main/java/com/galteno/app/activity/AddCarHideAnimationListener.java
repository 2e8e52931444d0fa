/*
 * Finishes the add-car flow when the closing animation ends. It gives the activity's cars to the
 * adapter, hides the keyboard, the input field and the clear button, opens a follow-up view chosen
 * by position, and then resets the add-car flags. The static locked flag is set while the
 * animation runs and is cleared at the end, together with addingCar and dirty.
 */
package com.galteno.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class AddCarHideAnimationListener implements Animation.AnimationListener {
    final GasWearHomeActivity activity;
    /**
     * Chooses the follow-up view: 1 opens the primary panel, 2 opens the cloud and 3 expands the
     * panel. Any other value opens nothing.
     */
    private final int position;

    AddCarHideAnimationListener(GasWearHomeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // Gives the adapter the updated records before redrawing.
        this.activity.carAdapter.setCars(this.activity.cars);
        this.activity.carAdapter.notifyDataSetChanged();
        this.activity.inputManager.hideSoftInputFromWindow(this.activity.inputField.getWindowToken(), 0);
        this.activity.inputField.setVisibility(View.GONE);
        this.activity.inputClear.setVisibility(View.GONE);
        if (position == 1) {
            activity.openPrimaryPanel();
        } else if (position == 2) {
            activity.openCloud();
        } else if (position == 3) {
            activity.expandPanel();
        }
        // Cleared only after the follow-up call, so the lock covers the whole transition.
        GasWearHomeActivity.locked = false;
        activity.addingCar = false;
        activity.dirty = false;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        GasWearHomeActivity.locked = true;
    }
}
