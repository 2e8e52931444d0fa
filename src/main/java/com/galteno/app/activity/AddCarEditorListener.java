/*
 * Handles the keyboard Done action while a new car name is being typed. Invalid input shows the
 * edit prompt toast. Valid input adds the car once, and the dirty flag stops repeated Done presses
 * from adding it again.
 */
package com.galteno.app.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.view.ToastUtil;

final class AddCarEditorListener implements TextView.OnEditorActionListener {
    final RecordListCallbacks owner;

    AddCarEditorListener(RecordListCallbacks owner) {
        this.owner = owner;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = true;
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            // Other actions return false, so the editor's default handling still runs.
            handled = false;
        } else if (!this.owner.activity.isInputValid()) {
            ToastUtil.show(this.owner.activity.context, this.owner.activity.getResources().getString(R.string.edit_prompt), R.drawable.toast_exclamation_point_icon);
        } else if (!this.owner.activity.dirty) {
            this.owner.activity.addNewCar(0);
            this.owner.activity.dirty = true;
        }
        return handled;
    }
}
