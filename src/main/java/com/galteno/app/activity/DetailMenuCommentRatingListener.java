/*
 * Maps a rating bar value to a whole-star rating and a matching canned comment text for the
 * comment screen, logging every value it receives.
 */
package com.galteno.app.activity;

import android.widget.RatingBar;

import com.galteno.app.R;
import com.galteno.app.util.LogUtil;

final class DetailMenuCommentRatingListener implements RatingBar.OnRatingBarChangeListener {
   final DetailMenuCommentActivity activity;

   DetailMenuCommentRatingListener(DetailMenuCommentActivity activity) {
      this.activity = activity;
   }

   public final void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
      // Zero is lifted to one star, and the bar is set back to 1.0 so it never shows empty.
      if(rating <= 1.0F && rating >= 0.0F) {
         this.activity.commentEdit.setText(this.activity.getString(R.string.rating_text_1));
         this.activity.rating = 1;
         this.activity.ratingBar.setRating(1.0F);
      } else if(rating <= 2.0F && (double)rating >= 1.5D) {
         this.activity.commentEdit.setText(this.activity.getString(R.string.rating_text_2));
         this.activity.rating = 2;
      } else if(rating <= 3.0F && (double)rating >= 2.5D) {
         this.activity.commentEdit.setText(this.activity.getString(R.string.rating_text_3));
         this.activity.rating = 3;
      } else if(rating <= 4.0F && (double)rating >= 3.5D) {
         this.activity.commentEdit.setText(this.activity.getString(R.string.rating_text_4));
         this.activity.rating = 4;
      } else if(rating <= 5.0F && (double)rating >= 4.5D) {
         this.activity.commentEdit.setText(this.activity.getString(R.string.rating_text_5));
         this.activity.rating = 5;
      }

      LogUtil.logInfo(DetailMenuCommentActivity.class, "rating=" + rating);
   }
}
