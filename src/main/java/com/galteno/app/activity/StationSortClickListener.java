/*
 * Handles clicks on the station list's three sort buttons and any other view that uses this
 * listener. A sort button checks itself, unchecks the other two, sets sortMode, re-sorts stations,
 * binds a new GasStationAdapter and updates the label. Every click, including a sort choice, then
 * toggles the panel unless an animation is running. The toggle flips sortReversed and either
 * slides the panel in or calls hidePanel.
 */
package com.galteno.app.activity;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.galteno.app.R;
import com.galteno.app.adapter.GasStationAdapter;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.MapState;
import com.galteno.app.view.ToastUtil;
import com.umeng.a.a_2;

/**
 * 点击事件：加油站的排序选项
 */
final class StationSortClickListener implements View.OnClickListener {
	final ListStationActivity activity;

	StationSortClickListener(ListStationActivity liststationactivity) {
		activity = liststationactivity;
	}

	@Override
	public void onClick(View view) {
		// Any other view id skips sorting and only toggles the panel.
		switch (view.getId()) {
		/*
		 * 按距离排序
		 */
		case R.id.radio_dist:
			a_2.a(activity.context, AppConstants.homeListDistanceEvent);
			activity.fuelSortButton.setChecked(false);
			activity.priceSortButton.setChecked(false);
			activity.distanceSortButton.setChecked(true);
			activity.sortMode = activity.sortByDistance;
			// Distance sorting needs a start point. Without one the list keeps its current order,
			// and the warning toast appears only when there are stations to sort.
			if (MapState.getStartPoint() != null
					&& activity.stations != null
					&& activity.stations.size() != 0) {
				activity.sorter.sortStations(activity.stations, activity.sortMode);
			} else {
				if (activity.stations != null && activity.stations.size() != 0) {
					ToastUtil.show(activity.context,
							activity.context.getString(R.string.sort_distance_no_location),
							R.drawable.icon_dialog_fail);
				}
			}
			if (activity.stationAdapter != null)
				activity.stationAdapter.notifyDataSetChanged();
			// A new adapter is bound after each sort, so the list shows the sorted stations even
			// when stationAdapter was null.
			activity.stationAdapter = new GasStationAdapter(activity.context,
					activity.stations);
			activity.stationList.setAdapter(activity.stationAdapter);

			activity.sortLabel.setText("按距离排列");
			break;
		/*
		 * 按价格排序
		 */
		case R.id.radio_price:
			a_2.a(activity.context, AppConstants.homeListPriceEvent);
			activity.fuelSortButton.setChecked(false);
			activity.distanceSortButton.setChecked(false);
			activity.priceSortButton.setChecked(true);
			activity.sortMode = activity.sortByPrice;
			// Price and fuel sorting do not require a start point.
			activity.sorter.sortStations(activity.stations, activity.sortMode);
			if (activity.stationAdapter != null)
				activity.stationAdapter.notifyDataSetChanged();
			activity.stationAdapter = new GasStationAdapter(activity.context,
					activity.stations);
			activity.stationList.setAdapter(activity.stationAdapter);

			activity.sortLabel.setText("按价格排列");
			break;
		/*
		 * 按油品排序
		 */
		case R.id.radio_fuel:
			a_2.a(activity.context, AppConstants.homeListOilEvent);
			activity.distanceSortButton.setChecked(false);
			activity.priceSortButton.setChecked(false);
			activity.fuelSortButton.setChecked(true);
			activity.sortMode = activity.sortByFuel;
			activity.sorter.sortStations(activity.stations, activity.sortMode);
			if (activity.stationAdapter != null)
				activity.stationAdapter.notifyDataSetChanged();
			activity.stationAdapter = new GasStationAdapter(activity.context,
					activity.stations);
			activity.stationList.setAdapter(activity.stationAdapter);

			activity.sortLabel.setText("按油品排列");
			break;
		}

		// 切换子面板的显示与隐藏
		if (!activity.panelHidden) {
			// sortReversed flips on every toggle. true slides the panel in, and false hands it to
			// hidePanel.
			activity.sortReversed = !activity.sortReversed;
			if (activity.sortReversed) {
				// 创建动画对象,并设置动画属性
				TranslateAnimation transAnima = ListStationActivity
						.createSlideAnimation(-1.0f, 0.0f);
				// The 200 ms slide starts with the panel and close button already visible.
				// SortPanelAnimListener keeps panelHidden true until the slide ends, and
				// setFillAfter holds the end position.
				transAnima.setDuration(200);
				activity.slidePanel.setVisibility(View.VISIBLE);
				/* 关闭按钮 */
				activity.closeButton.setVisibility(View.VISIBLE);
				/** 动画监听 */
				transAnima.setAnimationListener(new SortPanelAnimListener(this));
				/** 视图结束后保持位置不变 */
				transAnima.setFillAfter(true);
				activity.slidePanel.startAnimation(transAnima);
			} else {
				activity.hidePanel();
			}
		}
	}
}
