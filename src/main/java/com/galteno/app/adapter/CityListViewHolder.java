/*
 * Caches the title view of one city row between binds.
 */
package com.galteno.app.adapter;

import android.widget.TextView;

public final class CityListViewHolder {
	public TextView nameView;
}
