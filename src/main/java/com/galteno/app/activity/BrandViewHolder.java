/*
 * Holds a brand row's letter, name and logo views, so that BrandListAdapter.getView can refill a
 * recycled row without looking them up again.
 */
package com.galteno.app.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class BrandViewHolder {

	TextView letterView;
	TextView nameView;
	ImageView logoView;
	final BrandListAdapter adapter;

	BrandViewHolder(BrandListAdapter brandlistadapter) {
		super();
		adapter = brandlistadapter;
	}
}
