/*
 * Handles the keyboard Done action while a car row is being renamed. Valid input saves the edit
 * for the stored row position, invalid input shows the edit prompt, and any other action is passed
 * on.
 */
package com.galteno.app.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.view.ToastUtil;

final class EditActionListener implements TextView.OnEditorActionListener {
    final EditAnimationListener owner;
    /**
     * Row index captured when the rename began, passed to saveEditedCar together with 0.
     */
    private final int position;

    EditActionListener(EditAnimationListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean correct = true;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (this.owner.owner.activity.isInputValid()) {
                this.owner.owner.activity.saveEditedCar(this.position, 0);
                // Invalid input also returns true after the toast, so Done counts as handled
                // either way.
                return correct;
            }
            ToastUtil.show(this.owner.owner.activity.context, this.owner.owner.activity.getResources().getString(R.string.edit_prompt), R.drawable.toast_exclamation_point_icon);
        } else {
            // Any non-Done action returns false and the editor's default handling applies.
            correct = false;
        }
        return correct;
    }
}
