/*
 * Filters typed price characters through the activity's tag and pricePattern: short insertions are
 * kept when they are ".", numeric or match the pattern, and otherwise replaced by nothing.
 */
package com.galteno.app.activity;

import android.text.InputFilter;
import android.text.Spanned;

import com.galteno.app.util.CommonUtils;

import java.util.regex.Pattern;

final class DetailMenuPriceInputFilter implements InputFilter {
   final DetailMenuPriceActivity activity;

   DetailMenuPriceInputFilter(DetailMenuPriceActivity activity) {
      this.activity = activity;
   }

   public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      String result;
      // For insertions of five or more characters the previous tag is tested, not the new source;
      // null keeps the source as typed and "" drops it.
      if(source != null && source.length() >= 5) {
         if(!Pattern.matches(this.activity.pricePattern, this.activity.tag)) {
            result = "";
         } else {
            result = null;
         }
      } else {
         if(source != null) {
            this.activity.tag = source.toString().trim();
            if(!".".equals(this.activity.tag) && !CommonUtils.isNumeric(this.activity.tag)) {
               if(!Pattern.matches(this.activity.pricePattern, this.activity.tag)) {
                  this.activity.tag = "";
               }
            }
         }

         result = this.activity.tag;
      }

      return result;
   }
}
