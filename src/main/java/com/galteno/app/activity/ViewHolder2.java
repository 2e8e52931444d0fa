package com.galteno.app.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one brand row so that findViewById runs only when a row is inflated.
 */
final class ViewHolder2 {

	TextView letterView;
	TextView nameView;
	ImageView logoView;
	final BrandListAdapter adapter;

	ViewHolder2(BrandListAdapter brandlistadapter) {
		super();
		adapter = brandlistadapter;
	}
}
