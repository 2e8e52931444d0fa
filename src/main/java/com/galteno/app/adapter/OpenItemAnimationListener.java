/*
 * Finishes a car row's open animation. It lays the row out offsetPx further left, where the
 * animation drew it, and marks the car edited, which tells AddRecordClickListener that a row is
 * open.
 */
package com.galteno.app.adapter;

import android.view.View;
import android.view.animation.Animation;

import com.galteno.app.activity.GasWearHomeActivity;
import com.galteno.app.model.GasRecordCar;

final class OpenItemAnimationListener implements Animation.AnimationListener {

    private final View view;
    private final int position;
    final CarListAdapter adapter;

    OpenItemAnimationListener(CarListAdapter adapter, View view, int position) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // getLeft still holds the spot from before the animation, since a view animation does not
        // change the layout.
        int left = view.getLeft() - this.adapter.offsetPx;
        int top = view.getTop();
        int width = view.getWidth();
        int height = view.getHeight();
        view.clearAnimation();
        view.layout(left, top, left + width, top + height);
        ((GasRecordCar) this.adapter.cars.get(position)).setEdited(true);
        // The lock set at start and on repeat is released only here, after the row has settled.
        GasWearHomeActivity.locked = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        GasWearHomeActivity.locked = true;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        GasWearHomeActivity.locked = true;
    }
}
