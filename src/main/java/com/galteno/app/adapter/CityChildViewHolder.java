/*
 * Holds the city name view and download button of one city row.
 */
package com.galteno.app.adapter;

import android.widget.Button;
import android.widget.TextView;

final class CityChildViewHolder {
	TextView nameView;
	Button downloadButton;
	
	CityChildViewHolder() {
	}
}
