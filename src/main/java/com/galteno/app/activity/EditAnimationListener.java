/*
 * Runs when the slide-up animation for a rename finishes. It shows and focuses the input field
 * with the row's current name, opens the keyboard, and binds the clear button and Done key to
 * handlers for the same row position. The start and repeat events are ignored.
 */
package com.galteno.app.activity;

import android.view.View;
import android.view.animation.Animation;

final class EditAnimationListener implements Animation.AnimationListener {
    final RecordListCallbacks owner;
    private final int position;
    /**
     * Current name of the row, used to fill the input field.
     */
    private final String text;

    EditAnimationListener(RecordListCallbacks owner, int position, String text) {
        this.owner = owner;
        this.position = position;
        this.text = text;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // Marks a rename as pending, so a tap on the header or a panel button commits it first, and
        // keeps the edited row in selectedIndex.
        this.owner.activity.renamingCar = true;
        this.owner.activity.selectedIndex = this.position;
        this.owner.activity.inputField.setVisibility(View.VISIBLE);
        this.owner.activity.inputField.requestFocus();
        this.owner.activity.inputField.setText(this.text);
        // Puts the cursor after the last character; for example, a 6-letter name gets selection 6.
        // Skipped when the text is null or empty.
        if (this.text != null && this.text.length() != 0) {
            this.owner.activity.inputField.setSelection(this.text.length());
        }
        this.owner.activity.inputClear.setVisibility(View.VISIBLE);
        this.owner.activity.inputManager.showSoftInput(this.owner.activity.inputField, 0);
        // The handlers are replaced on every rename, so the clear button and Done key act on this
        // position and not on an earlier row or the add-car flow, which uses the same views.
        this.owner.activity.inputClear.setOnTouchListener(new EditTouchListener(this, this.position));
        this.owner.activity.inputField.setOnEditorActionListener(new EditActionListener(this, this.position));
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
