/*
 * Turns each GasStation into a map of display values once, in the constructor, and getView binds
 * rows from those maps. MapState's selected gas numbers are read only while the maps are built, so
 * later changes to the stations or to the selection appear only in a new adapter.
 * StationRatingListener reads the rows field to put a row's stored quality back on its bar.
 */
package com.galteno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.model.Gas;
import com.galteno.app.model.GasStation;
import com.galteno.app.util.MapState;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GasStationAdapter extends BaseAdapter {
	/**
	 * One map per station, keyed gasPrice, gasIcon, gasName, gasNum, gasQuality, gasDistance and
	 * gasAddress; null when the station list is null or empty.
	 */
	List rows;
	/**
	 * Stays 0 for a null or empty station list.
	 */
	private int count;
	private LayoutInflater inflater;
	private ArrayList gasStations;
	/**
	 * currentRow, currentStation and gasIconRes are scratch values reused across buildRows
	 * iterations.
	 */
	private Map currentRow;
	private GasStation currentStation;
	private int gasIconRes = R.drawable.bg_public_icon_logo_zsy;

	/**
	 * 初始化数据
	 */
	public GasStationAdapter(Context context, ArrayList gasStations) {
		this.gasStations = gasStations;
		buildRows();
		inflater = LayoutInflater.from(context);
	}

	private void buildRows() {
		if (null == gasStations || gasStations.size() == 0) {
			return;
		}
		count = gasStations.size();
		rows = new ArrayList();
		for (int position = 0; position < count; position++) {
			currentRow = new HashMap();
			currentStation = (GasStation) gasStations.get(position);
			currentRow.put("gasPrice", currentStation.getPrice());
			// Each of three known brand strings picks its own logo, and any other brand gets the
			// generic logo; getBrand must not return null here.
			if (currentStation.getBrand().equals("中石油")) {
				gasIconRes = R.drawable.bg_public_icon_logo_zsy;
			} else if (currentStation.getBrand().equals("中石化")) {
				gasIconRes = R.drawable.bg_public_icon_logo_zsh;
			} else if (currentStation.getBrand().equals("社会民营")) {
				gasIconRes = R.drawable.bg_public_icon_logo_my;
			} else {
				gasIconRes = R.drawable.bg_public_icon_logo_other;
			}
			currentRow.put("gasIcon", gasIconRes);
			currentRow.put("gasName", ((GasStation) gasStations.get(position))
					.getName());
			ArrayList stationGases = ((GasStation) gasStations.get(position))
					.getGasList();
			// Only the first gas whose number is selected is kept; if none matches,
			// gasNum and gasQuality stay unset.
			ArrayList selectedGasNums = MapState.getSelectedGasNums();
			for (int m = 0; m < stationGases.size(); m++) {
				Gas gas = (Gas) stationGases.get(m);
				if (selectedGasNums.contains(gas.getGasTypeName())) {
					currentRow.put("gasNum", gas.getGasTypeName());
					// Stored as Float because getView casts it back to Float.
					currentRow.put("gasQuality", (float) gas.getGasEvalute());
					break;
				}
			}
			currentRow.put("gasDistance",
					((GasStation) gasStations.get(position)).getDistance());
			currentRow.put("gasAddress",
					((GasStation) gasStations.get(position)).getAddress());
			rows.add(currentRow);
		}
	}

	@Override
	public final int getCount() {
		return count;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the station or its row map.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View view, ViewGroup parent) {
		StationViewHolder holder = null;
		if (view == null) {
			holder = new StationViewHolder();
			view = inflater.inflate(R.layout.station_list_item, null);
			holder.icon = (ImageView) view.findViewById(R.id.ItemImage);
			holder.ratingBar = (RatingBar) view
					.findViewById(R.id.gasstation_quality);
			holder.nameView = (TextView) view.findViewById(R.id.gasstation_name);
			holder.numView = (TextView) view.findViewById(R.id.ItemText1);
			holder.priceView = (TextView) view.findViewById(R.id.ItemText2);
			holder.distanceView = (TextView) view
					.findViewById(R.id.gasstation_distance);
			holder.unitView = (TextView) view.findViewById(R.id.km_or_m);
			holder.addressView = (TextView) view
					.findViewById(R.id.gasstation_address);
			view.setTag(holder);
		} else {
			holder = (StationViewHolder) view.getTag();
		}
		// Set on every bind, so a recycled row follows its new position's parity.
		if (position % 2 == 0) {
			view.setBackgroundResource(R.drawable.item_list_station_odd);
		} else {
			view.setBackgroundResource(R.drawable.item_list_station_even);
		}
		holder.icon.setBackgroundResource((Integer) ((Map) (rows.get(position)))
				.get("gasIcon"));
		// Shows "null#" when no gas in the station matched the selected gas numbers.
		holder.numView.setText(((Map) (rows.get(position))).get("gasNum") + "#");
		holder.nameView.setText((String) ((Map) (rows.get(position)))
				.get("gasName"));
		holder.ratingBar.setRating((Float) ((Map) (rows.get(position)))
				.get("gasQuality"));
		holder.ratingBar.setOnRatingBarChangeListener(new StationRatingListener(this,holder, position));
		holder.addressView.setText((CharSequence) ((Map) (rows.get(position)))
				.get("gasAddress"));
		String gasprice = ((Map) (rows.get(position))).get("gasPrice") + "元/升";
		holder.priceView.setText(gasprice);
		// Distance is shown only once MapState has a start point; otherwise the row reads 0.0 KM.
		if (MapState.getStartPoint() != null) {
			// The gasDistance entry must hold an Integer, or this cast fails.
			int distance = (Integer) ((Map) (rows.get(position)))
					.get("gasDistance");
			// Below 1000 the metre value is shown as is, so 850 shows as 850 M.
			if (distance < 1000) {
				holder.distanceView.setText((new StringBuilder())
						.append(distance).toString());
				holder.unitView.setText("M");
			} else {
				double kilometers = (double)distance / 1000;
                com.tencent.mm.sdk.platformtools.c.b("listStation", (new StringBuilder()).append(kilometers).toString());
                // Rounds half up to one decimal: 1234 becomes 1.234 then 1.2 KM, and 1250 becomes
                // 1.25 then 1.3 KM.
                kilometers = BigDecimal.valueOf(kilometers).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                holder.distanceView.setText((new StringBuilder()).append(kilometers).toString());
				
				holder.unitView.setText("KM");
			}
		} else {
			holder.distanceView.setText("0.0");
			holder.unitView.setText("KM");
		}

		return view;
	}

}
