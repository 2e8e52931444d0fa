/*
 * Backs the car list with one row per GasRecordCar, plus a trailing add-car row while there are
 * fewer than five cars. Tapping a row slides its container left to reveal three action buttons.
 * openItem and openPosition record the last opened row so CarItemClickListener can close it before
 * opening another. Each car's edited flag is read as whether its row's menu is open.
 */
package com.galteno.app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.model.GasRecordCar;
import com.galteno.app.util.LogUtil;

import java.util.ArrayList;

public class CarListAdapter extends BaseAdapter {

	Context context;
	ArrayList cars;
	CarActionListener listener;
	/**
	 * Container of the row last slid open, used to close it later; null until a row opens.
	 */
	RelativeLayout openItem = null;
	int openPosition;
	/**
	 * Slide distance in pixels, set by openListItem and reused by closeListItem.
	 */
	int offsetPx;

	public CarListAdapter(Context context, ArrayList cars) {
		this.context = context;
		this.cars = cars;
		// Clears every car's edited flag so all rows start with their menus closed.
		for (int i = 0; i < cars.size(); i++) {
			((GasRecordCar) cars.get(i)).setEdited(false);
		}

	}

	// slides the item to the left to reveal its buttons
	static void openListItem(CarListAdapter adapter, View view, int position) {
		LogUtil.logDebug(CarListAdapter.class, "openListItem---------");
		// 160 dp converted to pixels for the current screen; at density 2.0 this is 320 px.
		adapter.offsetPx = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 160F, adapter.context
						.getResources().getDisplayMetrics());
		// Moves the view left by offsetPx over 500 ms, and setFillAfter keeps it there after the
		// animation ends.
		TranslateAnimation trans = new TranslateAnimation(0.0F,
				-adapter.offsetPx, 0.0F, 0.0F);
		trans.setDuration(500L);
		trans.setFillAfter(true);
		trans.setAnimationListener(new OpenItemAnimationListener(adapter,
				view, position));
		view.startAnimation(trans);
	}

	// slides the item back to its original place
	static void closeListItem(CarListAdapter adapter, View view, int mode,
			int position) {
		LogUtil.logDebug(CarListAdapter.class, "closeListItem=========" + mode);
		// Moves right by the same offsetPx, which is 0 before any openListItem call. mode and
		// position are only passed on to CloseItemAnimationListener.
		TranslateAnimation trans = new TranslateAnimation(0.0F,
				adapter.offsetPx, 0.0F, 0.0F);
		trans.setDuration(500L);
		trans.setFillAfter(true);
		trans.setAnimationListener(new CloseItemAnimationListener(adapter, view,
				mode, position));
		view.startAnimation(trans);
	}

	public final void setListener(CarActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Swaps the list without resetting edited flags or calling notifyDataSetChanged.
	 */
	public final void setCars(ArrayList cars) {
		this.cars = cars;
	}

	@Override
	public int getCount() {
		// Example: 3 cars give 4 rows, the last one being the add-car row; 5 or more cars give
		// exactly one row per car.
		if (cars.size() >= 5) {
			return cars.size();
		} else {
			return cars.size() + 1;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the car name only when five or more cars are listed; otherwise every position
		// gives an empty string.
		if (cars.size() >= 5) {
			return ((GasRecordCar) cars.get(position)).getGasRecordCarName();
		} else {
			return "";
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.car_list_item, null);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.car_container);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.car_name);
			holder.firstActionButton = (Button) convertView
					.findViewById(R.id.first_button);
			holder.secondActionButton = (Button) convertView
					.findViewById(R.id.second_button);
			holder.thirdActionButton = (Button) convertView
					.findViewById(R.id.third_button);
			holder.markView = (ImageView) convertView
					.findViewById(R.id.arrow_to_right);
			holder.iconView = (ImageView) convertView.findViewById(R.id.car_ico);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// Set on every bind, so a recycled row takes the colour of its new position's parity.
		if (position % 2 == 0) {
			holder.container
					.setBackgroundColor(context.getResources().getColor(
							R.color.car_row_even_bg));
		} else {
			holder.container
					.setBackgroundColor(context.getResources().getColor(
							R.color.car_row_odd_bg));
		}
		if (position < cars.size()) {
			holder.markView.setVisibility(View.GONE);
			if (position == 0) {
				holder.iconView.setVisibility(View.VISIBLE);
			} else {
				holder.iconView.setVisibility(View.GONE);
			}
			holder.titleView.setText(((GasRecordCar) cars.get(position)).getGasRecordCarName());
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.car_name_text));
			// Listeners are rebuilt on every bind so a recycled row acts on its current position
			// and holder.
			holder.container.setOnClickListener(new CarItemClickListener(this, position,holder));
			holder.firstActionButton.setOnClickListener(new SetDefaultClickListener(this, holder,position));
			holder.secondActionButton.setOnClickListener(new RenameClickListener(this, holder,position));
			// With a single car, the third button gets another drawable and no click listener, so
			// that car has no delete action here.
			if (position == 0 && cars.size() == 1) {
				holder.thirdActionButton
						.setBackgroundResource(R.drawable.gasrecord_item_del0);
				holder.thirdActionButton.setOnClickListener(null);
			} else {
				holder.thirdActionButton
						.setBackgroundResource(R.drawable.item_gasrecord_del_selector);
				holder.thirdActionButton.setOnClickListener(new CarDeleteClickListener(this, position));
			}
		} else {
			// A position equal to the car count is the add-car row: the arrow shows, the icon
			// hides and a tap goes to AddRecordClickListener.
			holder.markView.setVisibility(View.VISIBLE);
			holder.iconView.setVisibility(View.GONE);
			holder.titleView.setText("添加车辆");
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.add_car_text));
			holder.container.setOnClickListener(new AddRecordClickListener(this));
		}
		return convertView;
	}
}
