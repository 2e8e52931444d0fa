/*
 * Caps the comment field at 200 characters after trimming and moves the cursor to the end of the
 * text after each change.
 */
package com.galteno.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.galteno.app.R;
import com.galteno.app.view.ToastUtil;

final class DetailMenuCommentTextWatcher implements TextWatcher {
   final DetailMenuCommentActivity activity;

   DetailMenuCommentTextWatcher(DetailMenuCommentActivity activity) {
      this.activity = activity;
   }

   public final void afterTextChanged(Editable editable) {
   }

   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public final void onTextChanged(CharSequence s, int start, int before, int count) {
      // E.g. 205 trimmed characters keep the first 200 and show a toast; setText fires this
      // watcher again, now within the limit, so it does not repeat. Outer spaces are dropped
      // whenever this cuts.
      if(s.toString().trim().length() > 200) {
         CharSequence truncated = s.toString().trim().subSequence(0, 200);
         ToastUtil.show(DetailMenuCommentActivity.currentContext, this.activity.getString(R.string.comment_too_long), R.drawable.icon_dialog_fail);
         this.activity.commentEdit.setText(truncated);
      }

      this.activity.commentEdit.setSelection(this.activity.commentEdit.getText().toString().length());
   }
}
