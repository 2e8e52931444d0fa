/*
 * Inflates simple_text_item once per new row view and keeps its text view in a
 * SimpleTextViewHolder stored in the view tag, so a recycled row only has its text replaced.
 */
package com.galteno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.model.CarSpec;

import java.util.List;

/**
 * Shows the spec name of each CarSpec item; the list must not be null, since getCount does not
 * check.
 */
public final class SimpleTextAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;
	int selected = -1;

	/**
	 * 初始化数据
	 * */
	public SimpleTextAdapter(Context context, List values) {
		items = values;
		// The inflater is looked up once from the given context and reused for every new row.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the raw element, expected to be a CarSpec.
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View view,
			final ViewGroup parent) {
		// Items must be CarSpec, or this cast throws.
		final CarSpec spec = (CarSpec) items.get(position);
		SimpleTextViewHolder simpleTextViewHolder = null;
		if (view == null) {
			// Inflated with no parent, so the row is not attached here; the list adds it.
			view = inflater.inflate(R.layout.simple_text_item, null);
			simpleTextViewHolder = new SimpleTextViewHolder();
			simpleTextViewHolder.nameView = (TextView) view
					.findViewById(R.id.simpletext_adapter);
			// Storing the holder in the tag lets the recycled branch below skip findViewById.
			view.setTag(simpleTextViewHolder);
		} else {
			simpleTextViewHolder = (SimpleTextViewHolder) view.getTag();
		}
		String specName = spec.getSpecName();
		simpleTextViewHolder.nameView.setText(specName);
		return view;

	}
}
