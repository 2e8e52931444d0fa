/*
 * Shows provinces as groups and their cities as children in an expandable list. Before a child
 * row's button is styled, that row's download state is copied by city name from the static
 * OfflineDownloadActivity.displayedCities into the City object. That list therefore decides what
 * each row shows. The holder and cities fields are scratch state that every call overwrites.
 */
package com.galteno.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.activity.OfflineDownloadActivity;
import com.galteno.app.activity.OfflineDownloadActivity.OFFLINE_MODE;
import com.galteno.app.model.City;
import com.galteno.app.model.Province;

import java.util.ArrayList;
import java.util.Iterator;

public final class CityExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	private ArrayList provinces;
	/**
	 * Holder of the child row bound last; one is not kept per row.
	 */
	CityChildViewHolder holder;
	private ArrayList cities;

	public CityExpandableAdapter(Context context, ArrayList provinces) {
		this.context = context;
		this.provinces = provinces;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// Reads the province's city list again on each call; both indexes must be in range.
		cities = ((Province) provinces.get(groupPosition)).getCities();
		return cities.get(childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		// Unique only within a group: positions, not cities, identify children.
		return childPosition;
	}

	@Override
	public final View getChildView(final int groupPosition,
			final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		cities = ((Province) provinces.get(groupPosition)).getCities();
		final City city = (City) cities.get(childPosition);
		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService("layout_inflater")).inflate(
					R.layout.offline_city_item, null);
			holder = new CityChildViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.city_name);
			holder.downloadButton = (Button) convertView
					.findViewById(R.id.city_download_button);
			convertView.setTag(holder);
		} else {
			holder = (CityChildViewHolder) convertView.getTag();
		}
		holder.nameView.setText(city.getCityName());
		String name = city.getCityName();
		// 判断displayedCities中是否存在这个City，如果存在设置状态
		Iterator it = OfflineDownloadActivity.displayedCities.iterator();
		OFFLINE_MODE state = OFFLINE_MODE.undownload;
		while (it.hasNext()) {
			City displayedCity = (City) it.next();
			if (displayedCity.getCityName().equals(name)) {
				state = displayedCity.getDownMode();
				break;
			}
		}
		// Writes the looked-up state back into the City object itself, so getChild callers see it
		// too.
		city.setDownMode(state);
		if (city.getDownMode() == OFFLINE_MODE.undownload) {
			holder.downloadButton
					.setBackgroundResource(R.drawable.offline_download_selector);
			// The text is cleared because a recycled button may still show a label from a
			// downloaded or downloading row.
			holder.downloadButton.setText("");
		} else if (city.getDownMode() == OFFLINE_MODE.downloaded) {
			holder.downloadButton.setBackgroundColor(Color.TRANSPARENT);
			holder.downloadButton.setText("已下载");
			holder.downloadButton.setTextColor(context.getResources().getColor(R.color.offline_done_text));
		} else if (city.getDownMode() == OFFLINE_MODE.downloading
				|| city.getDownMode() == OFFLINE_MODE.waiting
				|| city.getDownMode() == OFFLINE_MODE.pause) {
			// Downloading, waiting and paused all show the same in-progress label and colour.
			holder.downloadButton.setBackgroundColor(Color.TRANSPARENT);
			holder.downloadButton.setText("下载中");
			holder.downloadButton
					.setTextColor(context.getResources().getColor(R.color.offline_downloading_text));
		}

		return convertView;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return ((Province) provinces.get(groupPosition)).getCities().size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return provinces.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return provinces.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Group rows keep no holder, so the four views are looked up on every bind.
		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService("layout_inflater")).inflate(
					R.layout.offline_province_item, null);
		}
		TextView provinceView = (TextView) convertView
				.findViewById(R.id.offline_province);
		ImageView arrowImage = (ImageView) convertView
				.findViewById(R.id.temp_img_show);
		ImageView downArrow = (ImageView) convertView
				.findViewById(R.id.offline_indicator);
		ImageView upArrow = (ImageView) convertView
				.findViewById(R.id.offline_indicator2);
		provinceView.setText(((Province) provinces.get(groupPosition)).getProvinceName());
		// An expanded group shows the down arrow and the second indicator; a collapsed group shows
		// the right arrow and the first indicator.
		if (isExpanded) {

			arrowImage.setImageResource(R.drawable.bg_map_arrowdown);
			upArrow.setVisibility(View.VISIBLE);
			downArrow.setVisibility(View.GONE);
		} else {
			arrowImage.setImageResource(R.drawable.bg_map_arrowright);
			upArrow.setVisibility(View.GONE);
			downArrow.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public final boolean hasStableIds() {
		// Ids are positions, which shift when the province or city lists change.
		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
