/*
 * Refreshes chatAdapter for both callbacks of the e interface, ignoring the list argument, so the
 * chat list redraws from its own data.
 */
package com.galteno.app.activity;

import com.umeng.fb.model.e;

import java.util.List;

final class ConversationReplyListener implements e {
   final ConversationActivity activity;

   ConversationReplyListener(ConversationActivity activity) {
      this.activity = activity;
   }

   public final void a() {
      this.activity.chatAdapter.notifyDataSetChanged();
   }

   public final void a(List replies) {
      this.activity.chatAdapter.notifyDataSetChanged();
   }
}
