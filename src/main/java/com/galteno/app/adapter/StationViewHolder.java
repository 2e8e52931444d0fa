/*
 * Caches the icon, rating bar and six text views of one station row, so GasStationAdapter binds
 * them without repeated lookups.
 */
package com.galteno.app.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

public final class StationViewHolder {
	public ImageView icon;
	public RatingBar ratingBar;
	public TextView nameView;
	public TextView numView;
	public TextView priceView;
	public TextView distanceView;
	public TextView unitView;
	public TextView addressView;
}
