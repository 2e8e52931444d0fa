/*
 * Lists Province names and highlights one row with the choose-city drawable. Until setSelected is
 * called, the first row is highlighted by default; after that, only the selected position is.
 */
package com.galteno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.model.Province;

import java.util.List;

public final class ProvinceAdapter extends BaseAdapter {
	Context context;
	List items;
	Province province;
	/**
	 * Highlighted position; once useDefault is off, -1 highlights no row.
	 */
	int selected = -1;
	boolean useDefault = true;

	/**
	 * 初始化数据
	 * */
	public ProvinceAdapter(Context context, List rows) {
		this.context = context;
		items = rows;
	}

	/**
	 * Example: setSelected(3) highlights row 3 and removes the default highlight from row 0. It
	 * does not call notifyDataSetChanged, so rows already shown change only on their next bind.
	 */
	public final void setSelected(int selected) {
		this.selected = selected;
		useDefault = false;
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
		// Position as id, or 0 with no list.
		return items != null ? position : 0;
	}

	@Override
	public final View getView(final int position, View view,
			final ViewGroup parent) {
		ProvinceViewHolder holder = null;
		// Scratch field holding the province bound last.
		province = (Province) items.get(position);
		if (view == null) {
			holder = new ProvinceViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.province_list_item, null);
			holder.nameView = (TextView) view.findViewById(R.id.ItemTitle);
			view.setTag(holder);
		} else {
			holder = (ProvinceViewHolder) view.getTag();
		}
		// Backgrounds are set on fresh and recycled rows alike.
		if (selected == position) {
			view.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.icon_choosecity_choose));
		} else if (position == 0 && useDefault) {
			view.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.icon_choosecity_choose));
		} else {
			view.setBackgroundColor(0xf0f0f0);
		}
		holder.nameView.setText(province.getProvinceName());

		return view;

	}

}
