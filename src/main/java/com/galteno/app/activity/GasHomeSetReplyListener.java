/*
 * Marks new feedback for the settings screen: a non-empty reply list sets keyNewYouMengFeedBack in
 * preferences and shows feedbackBadge, while a null or empty list and the no-argument callback
 * change nothing.
 */
package com.galteno.app.activity;

import android.view.View;

import com.galteno.app.util.AppConstants;
import com.umeng.fb.model.e;

import java.util.List;

final class GasHomeSetReplyListener implements e {
   final GasHomeSetActivity activity;

   GasHomeSetReplyListener(GasHomeSetActivity activity) {
      this.activity = activity;
   }

   public final void a() {
   }

   public final void a(List replies) {
      if(replies != null && replies.size() > 0) {
         this.activity.prefs.edit().putBoolean(AppConstants.keyNewYouMengFeedBack, true).commit();
         this.activity.feedbackBadge.setVisibility(View.VISIBLE);
      }

   }
}
