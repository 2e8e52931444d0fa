/*
 * Closes the conversation's AlertDialog when the bound view is clicked, checking that it exists
 * and is showing so a repeated click does nothing.
 */
package com.galteno.app.activity;

import android.app.AlertDialog;
import android.view.View;

final class ConversationDialogCancelListener implements View.OnClickListener {
   private final AlertDialog dialog;
   final ConversationActivity activity;

   ConversationDialogCancelListener(ConversationActivity activity, AlertDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      if(this.dialog != null && this.dialog.isShowing()) {
         this.dialog.dismiss();
      }
   }
}
