package com.galteno.app.adapter;

import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;

import com.galteno.app.model.Comment;

/**
 * Resets the bar to the stored rating after every change, so user input never sticks.
 */
final class DetailRatingListener implements OnRatingBarChangeListener {
	private final Comment review;

	DetailRatingListener(Comment comment) {
		review = comment;
	}

	@Override
	public final void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// Resetting to an unchanged value is expected to fire no further change, so this does not
		// recurse.
		ratingBar.setRating(review.getRating());
	}

}
