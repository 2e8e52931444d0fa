/*
 * Caches the name view of one province row between binds.
 */
package com.galteno.app.adapter;

import android.widget.TextView;

public final class ProvinceViewHolder {
	public TextView nameView;
}
