package com.galteno.app.activity;

import android.content.DialogInterface;

/**
 * Stores the gender choice. Positions 0, 1 and 2 must match the order of typeOptions.
 */
final class ConversationGenderClickListener implements DialogInterface.OnClickListener {
   final ConversationActivity activity;

   ConversationGenderClickListener(ConversationActivity activity) {
      this.activity = activity;
   }

   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      this.activity.typeText.setText(this.activity.typeOptions[which]);
      // If which is beyond 2, the label changes but category keeps its old value.
      if(which == 0) {
         this.activity.category = "未知";
      } else if(which == 1) {
         this.activity.category = "male";
      } else if(which == 2) {
         this.activity.category = "female";
      }

   }
}
