package com.galteno.app.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.galteno.app.R;
import com.galteno.app.view.ToastUtil;

/**
 * Keeps the comment at 200 characters or fewer after trimming.
 */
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
      if(s.toString().trim().length() > 200) {
         // The trimmed text is cut to 200 characters. Calling setText fires this watcher again,
         // but the text is now within the limit.
         CharSequence truncated = s.toString().trim().subSequence(0, 200);
         Context context = DetailMenuCommentActivity.currentContext;
         String message = this.activity.getString(R.string.comment_too_long);
         int iconRes = R.drawable.icon_dialog_fail;
         ToastUtil.show(context, message, iconRes);
         this.activity.commentEdit.setText(truncated);
      }

      // The cursor always goes to the end, including after truncation.
      EditText edit = this.activity.commentEdit;
      int length = this.activity.commentEdit.getText().toString().length();
      edit.setSelection(length);
   }
}
