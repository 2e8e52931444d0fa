/*
 * Caches the name, content, rating, date and gas-type views of one comment row.
 */
package com.galteno.app.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

public final class DetailViewHolder {
	public TextView titleView;
	public TextView subtitleView;
	public RatingBar ratingBar;
	public TextView dateView;
	public TextView gasTypeView;
}
