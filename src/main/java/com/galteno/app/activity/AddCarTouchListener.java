/*
 * Touch handler for the clear button while a car is being added. When the finger lifts, it checks
 * the input and either shows the edit prompt or adds the car once, guarded by dirty.
 */
package com.galteno.app.activity;

import android.view.MotionEvent;
import android.view.View;

import com.galteno.app.R;
import com.galteno.app.view.ToastUtil;

final class AddCarTouchListener implements View.OnTouchListener {
    final RecordListCallbacks owner;

    AddCarTouchListener(RecordListCallbacks owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_UP acts, and with the dirty guard a valid entry is added at most once.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            if (!this.owner.activity.isInputValid()) {
                ToastUtil.show(this.owner.activity.context, this.owner.activity.getResources().getString(R.string.edit_prompt), R.drawable.toast_exclamation_point_icon);
            } else if (!this.owner.activity.dirty) {
                this.owner.activity.addNewCar(0);
                this.owner.activity.dirty = true;
            }
        }
        // Returns true for every touch, so the view gets no further click or touch handling.
        return true;
    }
}
