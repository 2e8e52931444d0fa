/*
 * Dismisses the given AlertDialog on a view click; the null and isShowing checks make clicks on an
 * absent or already closed dialog do nothing.
 */
package com.galteno.app.activity;

import android.app.AlertDialog;
import android.view.View;

final class ConversationDialogDismissListener implements View.OnClickListener {
   private final AlertDialog dialog;
   final ConversationActivity activity;

   ConversationDialogDismissListener(ConversationActivity activity, AlertDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      if(this.dialog != null && this.dialog.isShowing()) {
         this.dialog.dismiss();
      }
   }
}
