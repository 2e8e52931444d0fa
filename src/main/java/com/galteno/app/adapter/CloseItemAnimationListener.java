/*
 * Finishes a car row's close animation. It moves the row's real layout to where the animation left
 * it, then reports the pending action to the adapter's listener. Last it clears the row's edited
 * flag and releases GasWearHomeActivity.locked, which onAnimationStart and onAnimationRepeat set.
 */
package com.galteno.app.adapter;

import android.view.View;
import android.view.animation.Animation;

import com.galteno.app.activity.GasWearHomeActivity;
import com.galteno.app.model.GasRecordCar;

final class CloseItemAnimationListener implements Animation.AnimationListener {

    private final View view;
    private final int type;
    private final int position;
    final CarListAdapter adapter;

    CloseItemAnimationListener(CarListAdapter adapter, View view, int type, int position) {
        this.adapter = adapter;
        this.view = view;
        this.type = type;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A view animation only moves the drawing, so after clearAnimation the row is laid out
        // offsetPx further right; without this it would snap back to its open spot.
        int left = view.getLeft() + this.adapter.offsetPx;
        int top = view.getTop();
        int width = view.getWidth();
        int height = view.getHeight();
        view.clearAnimation();
        view.layout(left, top, left + width, top + height);
        // Type 1 is set-default, 2 is rename and 3 is add, matching the codes the click listeners
        // pass.
        if (type == 1) {
            ((GasRecordCar) this.adapter.cars.get(position)).setEdited(false);
            this.adapter.listener.onDefaultRequested(position);
        } else if (type == 2) {
            this.adapter.listener.onRenameRequested(
                    ((GasRecordCar) this.adapter.cars.get(position)).getGasRecordCarName(), position);
        } else if (type == 3) {
            this.adapter.listener.onAddRequested();
        }
        // 公共逻辑：三种 type 都执行的收尾操作
        ((GasRecordCar) this.adapter.cars.get(position)).setEdited(false);
        GasWearHomeActivity.locked = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        GasWearHomeActivity.locked = true;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Locking at start stops the click listeners, which check locked, from starting another
        // action mid-animation.
        GasWearHomeActivity.locked = true;
    }
}
