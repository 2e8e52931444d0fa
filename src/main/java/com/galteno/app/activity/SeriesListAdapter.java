/*
 * An ArrayAdapter over the series list. It keeps that list in the public items field next to the
 * owning activity, for use by the pinned-section list.
 */
package com.galteno.app.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.galteno.app.R;

import java.util.List;

public final class SeriesListAdapter extends ArrayAdapter {

	final CarSelectActivity activity;
	public final List items;

	public SeriesListAdapter(CarSelectActivity carSelectActivity,
			Context context, List list) {
		super(context, R.id.brand_text, list);
		activity = carSelectActivity;
		items = list;
	}
}
