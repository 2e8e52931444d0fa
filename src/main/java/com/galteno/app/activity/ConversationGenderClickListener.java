package com.galteno.app.activity;

import android.content.DialogInterface;

/**
 * Stores the gender choice. Positions 0, 1 and 2 must match the order of genderOptions.
 */
final class ConversationGenderClickListener implements DialogInterface.OnClickListener {
   final ConversationActivity activity;

   ConversationGenderClickListener(ConversationActivity activity) {
      this.activity = activity;
   }

   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      this.activity.genderText.setText(this.activity.genderOptions[which]);
      // If which is beyond 2, the label changes but gender keeps its old value.
      if(which == 0) {
         this.activity.gender = "未知";
      } else if(which == 1) {
         this.activity.gender = "male";
      } else if(which == 2) {
         this.activity.gender = "female";
      }

   }
}
