/*
 * Adapts a list of strings to rows built from the poi_result_item layout. It reuses recycled rows,
 * alternates backgrounds by position, and shows each item as bold text in the city_name view.
 */
package com.galteno.app.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galteno.app.R;

import java.util.List;

final class PoiResultAdapter extends ArrayAdapter {

	final PlaceSearchActivity activity ;
	private int textViewId;
	private int itemLayoutId;
	private List items;
	private LayoutInflater inflater;
	/**
	 * A field shared across calls, so it holds only the row built most recently.
	 */
	private View rowView;

	public PoiResultAdapter(PlaceSearchActivity activity,
			Context context, List items) {
		super(context, R.layout.poi_result_item, R.id.city_name, items);
		this.activity = activity;
		this.items = items;
		itemLayoutId = R.layout.poi_result_item;
		textViewId = R.id.city_name;
	}

	/**
	 * 在一个项目滚进或滚出屏幕的时候，getView()被调用。你就是在这个方法中给ListView填充View的，
	 * position是列表中的位置，第一个项目position=0，第二个项目position=1。convertView是旧的View，
	 * 它是之前创建并且由配置的视图装饰器配置的View。当ListView需要一个View作为列表项的时候，
	 * 它将View传入这个方法。第一次convertView是null，因为没有旧的View可用，但是也许稍候
	 * 会有旧的View可用。如果此时User向上滚动，ListView将为新出现的项目请求View。
	 * 同时，User向下滚动，一些项将会被修剪，它们的View都被传递到这个方法。
	 * 将convertView却是原封不动的独立显示在ListView上。这也很有意义，因为接近顶部视图
	 * 将不会受到改变，因而它们将会被重用。
	 * 逻辑是:某个View不再需要的时候，它就会传给你。来看看提供的View，是否能适合用来。如果不能，
	 * 就充气一个新的View给它。
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates from the activity's static context rather than the adapter's own, with no
			// parent. The layout's root parameters are therefore not applied.
			inflater = LayoutInflater.from(PlaceSearchActivity.currentContext);
			rowView = inflater.inflate(itemLayoutId, null);
		} else {
			rowView = convertView;
		}
		// 奇偶行使用不同背景
		if (position % 2 == 0) {
			rowView.setBackgroundResource(R.drawable.item_list_station_odd);
		} else {
			rowView.setBackgroundResource(R.drawable.item_list_station_even);
		}
		TextView textView = (TextView) rowView.findViewById(textViewId);
		textView.getPaint().setFakeBoldText(true);
		// Each item is cast to CharSequence, so the list must hold text. Any other type throws
		// ClassCastException.
		textView.setText((CharSequence) items.get(position));
		return rowView;
	}
}
