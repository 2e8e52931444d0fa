/*
 * Groups an icon, a name view and a section label for one list row.
 */
package com.galteno.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ListViewHolder {
	ImageView icon;
	TextView nameView;
	TextView sectionView;
}
