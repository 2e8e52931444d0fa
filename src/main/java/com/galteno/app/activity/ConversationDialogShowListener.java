/*
 * Shows the conversation's AlertDialog when the bound view is clicked; the dialog passed to the
 * constructor must not be null.
 */
package com.galteno.app.activity;

import android.app.AlertDialog;
import android.view.View;

final class ConversationDialogShowListener implements View.OnClickListener {
   private final AlertDialog dialog;
   final ConversationActivity activity;

   ConversationDialogShowListener(ConversationActivity activity, AlertDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      this.dialog.show();
   }
}
