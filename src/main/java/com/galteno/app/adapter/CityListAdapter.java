/*
 * Lists City items by name and reuses one holder per row view; a null list gives zero rows and
 * null items.
 */
package com.galteno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.model.City;

import java.util.List;

public final class CityListAdapter extends BaseAdapter {
	Context context;
	List items;
	/**
	 * Scratch field that holds the city getView bound last.
	 */
	City city;

	/** 初始化数据 */
	public CityListAdapter(Context context, List rows) {
		this.context = context;
		items = rows;
	}

	@Override
	public final int getCount() {
		if (items != null) {
			return items.size();
		} else {
			return 0;
		}
	}

	@Override
	public final Object getItem(int position) {
		if (items != null) {
			return items.get(position);
		} else {
			return null;
		}
	}

	@Override
	public final long getItemId(int position) {
		// Position as id, or 0 when there is no list.
		return items != null ? position : 0;
	}

	@Override
	public final View getView(final int position, View view,
			final ViewGroup parent) {
		CityListViewHolder holder = null;
		city = (City) items.get(position);
		if (view == null) {
			holder = new CityListViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.city_list_item, null);
			holder.nameView = (TextView) view.findViewById(R.id.ItemTitle);
			// A new row is inflated from city_list_item and its holder kept in the tag; recycled
			// rows read the holder back from there.
			view.setTag(holder);
		} else {
			holder = (CityListViewHolder) view.getTag();
		}
		holder.nameView.setText(city.getCityName());

		return view;

	}
}
