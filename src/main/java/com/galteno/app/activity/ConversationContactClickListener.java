package com.galteno.app.activity;

import android.content.DialogInterface;

/**
 * Both the label and contactType take the index of the chosen contact option.
 */
final class ConversationContactClickListener implements DialogInterface.OnClickListener {
   final ConversationActivity activity;

   ConversationContactClickListener(ConversationActivity activity) {
      this.activity = activity;
   }

   /**
    * which indexes contactOptions directly, so the dialog's items must be listed in the same order
    * as that array.
    */
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      this.activity.contactText.setText(this.activity.contactOptions[which]);
      // The raw index is stored, so reordering contactOptions changes what each value means.
      this.activity.contactType = which;
   }
}
