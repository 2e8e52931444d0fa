/*
 * Keeps a price field to five characters: when the trimmed text grows past five, the first five
 * are set back and the cursor goes to the end.
 */
package com.galteno.app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class DetailMenuPriceTextWatcher implements TextWatcher {
   final DetailMenuPriceActivity activity;
   private final EditText text;

   DetailMenuPriceTextWatcher(DetailMenuPriceActivity activity, EditText text) {
      this.activity = activity;
      this.text = text;
   }

   public final void afterTextChanged(Editable editable) {
   }

   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public final void onTextChanged(CharSequence s, int start, int before, int count) {
      if(s.toString().trim().length() > 5) {
         CharSequence truncated = s.toString().trim().subSequence(0, 5);
         // This setText re-enters the watcher with five characters, which passes the check, so no
         // loop follows.
         this.text.setText(truncated);
         this.text.setSelection(5);
      }
   }
}
