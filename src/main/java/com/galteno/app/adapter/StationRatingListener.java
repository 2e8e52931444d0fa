/*
 * Undoes user changes to a station row's rating bar by setting it back to the row's stored
 * gasQuality. Changes with fromUser false are ignored, so its own setRating call does not start
 * another round.
 */
package com.galteno.app.adapter;

import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;

import java.util.Map;

final class StationRatingListener implements OnRatingBarChangeListener {

	final GasStationAdapter adapter;
	private final StationViewHolder holder;
	private final int position;
	
	 StationRatingListener(GasStationAdapter adapter, StationViewHolder holder,
			int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public final void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {	
		if (fromUser) {
			holder.ratingBar.setRating((Float)((Map)(adapter.rows.get(position))).get("gasQuality"));
		}
		
	}

}
