/*
 * Caches a reply row's time and content TextViews so recycled rows skip findViewById.
 */
package com.galteno.app.activity;

import android.widget.TextView;

final class ReplyViewHolder {
   final ReplyListAdapter adapter;
   TextView contentView;
   TextView timeView;

   ReplyViewHolder(ReplyListAdapter adapter) {
      this.adapter = adapter;
   }
}
