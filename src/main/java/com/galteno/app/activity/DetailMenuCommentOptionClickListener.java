/*
 * Shows the gas name chosen in a dialog list in gasText, then dismisses the dialog; which must
 * index into gasNames.
 */
package com.galteno.app.activity;

import android.content.DialogInterface;

final class DetailMenuCommentOptionClickListener implements DialogInterface.OnClickListener {
   final DetailMenuCommentActivity activity;

   DetailMenuCommentOptionClickListener(DetailMenuCommentActivity activity) {
      this.activity = activity;
   }

   public final void onClick(DialogInterface dialog, int which) {
      this.activity.gasText.setText(this.activity.gasNames[which]);
      dialog.dismiss();
   }
}
