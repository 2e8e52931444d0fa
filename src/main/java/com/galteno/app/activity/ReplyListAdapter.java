/*
 * Lists the conversation's replies as chat bubbles. Count, items and views all read
 * activity.conversation.a() on each call, so notifyDataSetChanged shows the current replies
 * without copying them. Rows reuse a ReplyViewHolder stored in the view tag, and each row shows a
 * timestamp and the reply text.
 */
package com.galteno.app.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.app.R;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.f;

import java.text.SimpleDateFormat;
import java.util.List;

final class ReplyListAdapter extends BaseAdapter {
   final ConversationActivity activity;
   Context context;
   LayoutInflater inflater;

   public ReplyListAdapter(ConversationActivity activity, Context context) {
      this.activity = activity;
      this.context = context;
      this.inflater = LayoutInflater.from(this.context);
   }

   public final int getCount() {
      List replies = this.activity.conversation.a();
      int count;
      // A null reply list gives an empty list view.
      if(replies == null) {
         count = 0;
      } else {
         count = replies.size();
      }

      return count;
   }

   public final Object getItem(int position) {
      return this.activity.conversation.a().get(position);
   }

   public final long getItemId(int position) {
      return (long)position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      TextView timeView;
      ReplyViewHolder holder;
      // Inflation and findViewById run only for new rows; recycled rows get their holder back from
      // the tag.
      if(convertView == null) {
         convertView = this.inflater.inflate(R.layout.feedback_reply_item, null);
         holder = new ReplyViewHolder(this);
         holder.timeView = (TextView)convertView.findViewById(R.id.reply_time);
         holder.contentView = (TextView)convertView.findViewById(R.id.reply_content);
         convertView.setTag(holder);
         timeView = holder.timeView;
      } else {
         holder = (ReplyViewHolder)convertView.getTag();
         timeView = holder.timeView;
      }

      Reply reply = (Reply)this.activity.conversation.a().get(position);
      // Fresh LayoutParams each time, so a recycled row does not keep the alignment rule of its
      // previous reply.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // Replies that are instances of f sit on the left with the pop1 bubble; all others sit on
      // the right with pop2.
      if(reply instanceof f) {
         params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
         holder.contentView.setLayoutParams(params);
         holder.contentView.setBackgroundResource(R.drawable.bg_feedback_word_pop1);
      } else {
         params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
         holder.contentView.setLayoutParams(params);
         holder.contentView.setBackgroundResource(R.drawable.bg_feedback_word_pop2);
      }

      // The pattern ends with a space, so the time text carries a trailing blank.
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
      timeView.setText(format.format(reply.c()));
      holder.contentView.setText(reply.b());
      return convertView;
   }
}
