/*
 * Touch handler for the clear button during a rename. When the finger lifts, it saves the edited
 * name for the stored row position, or shows the edit prompt if the input is invalid.
 */
package com.galteno.app.activity;

import android.view.MotionEvent;
import android.view.View;

import com.galteno.app.R;
import com.galteno.app.view.ToastUtil;

final class EditTouchListener implements View.OnTouchListener {
    final EditAnimationListener owner;
    private final int position;

    EditTouchListener(EditAnimationListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            if (this.owner.owner.activity.isInputValid()) {
                this.owner.owner.activity.saveEditedCar(this.position, 0);
            } else {
                ToastUtil.show(this.owner.owner.activity.context, this.owner.owner.activity.getResources().getString(R.string.edit_prompt), R.drawable.toast_exclamation_point_icon);
            }
        }
        // Consumes every touch, including down and move events, so the view gets no other
        // handling.
        return true;
    }
}
