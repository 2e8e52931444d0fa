/*
 * Enables the conversation send button only while the input field holds text, swapping its
 * background drawable along with its clickable and focusable state on every change.
 */
package com.galteno.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.galteno.app.R;

final class ConversationInputWatcher implements TextWatcher {
   final ConversationActivity activity;

   ConversationInputWatcher(ConversationActivity activity) {
      this.activity = activity;
   }

   public final void afterTextChanged(Editable editable) {
   }

   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public final void onTextChanged(CharSequence s, int start, int before, int count) {
      // Reads inputEdit rather than s, and spaces count as text because the length is not trimmed;
      // a null field or null text disables the button.
      if(this.activity.inputEdit != null && this.activity.inputEdit.getText() != null && this.activity.inputEdit.getText().toString().length() != 0) {
         this.activity.sendButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.umeng_fb_btn_send_selector));
         this.activity.sendButton.setClickable(true);
         this.activity.sendButton.setFocusable(true);
      } else {
         this.activity.sendButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.bg_feedback_btn_send_d));
         this.activity.sendButton.setClickable(false);
         this.activity.sendButton.setFocusable(false);
      }
   }
}
