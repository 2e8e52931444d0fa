/*
 * Any touch focuses the given EditText and scrolls the add-record screen to the bottom; returning
 * true consumes the event, so the touched view's own touch handling never runs.
 */
package com.galteno.app.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

final class EditTextTouchListener implements View.OnTouchListener 
{
    private final EditText editText;
    
    final GasWearAddRecordActivity activity;

    EditTextTouchListener(GasWearAddRecordActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) 
    {
        editText.requestFocus();
        activity.scrollToBottom();
        return true;
    }
}
