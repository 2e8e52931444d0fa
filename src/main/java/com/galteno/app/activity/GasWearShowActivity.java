/*
 * Shows the locally stored fuel records grouped by year and month in an expandable list, with a
 * title chosen by the curMode extra. onCreate wires the views and calls loadGroups. loadGroups
 * reads records from GasRecordCarRepository, fills each record's driven distance and consumption,
 * buckets the records through addRecordToGroup, sorts the groups and their items, and hands them
 * to ExpandableRecordAdapter along with mode. The adapter reports a confirmed delete back through
 * onDeleteConfirmed. That method edits the first stored car's record list, saves it and calls
 * loadGroups again to rebuild the screen.
 */
package com.galteno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.adapter.ExpandableRecordAdapter;
import com.galteno.app.adapter.RecordDeleteCallback;
import com.galteno.app.model.MonthGroup;
import com.galteno.app.model.GasRecordCar;
import com.galteno.app.model.GasRecordCarRepository;
import com.galteno.app.model.GasRecordLocal;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.GasRecordComparator;
import com.galteno.app.util.LogUtil;
import com.umeng.a.a_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 耗材消费记录
 */
public class GasWearShowActivity extends BaseActivity implements OnClickListener,RecordDeleteCallback {
	private Intent intent;
	private int mode;
	private ExpandableListView listView;
	private LinearLayout emptyView;
	private GasRecordComparator recordComparator;
	private List records;
	private ArrayList groups;
	private Context context;
	private String lastYear = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gas_record_show);
		context = this;
		intent = getIntent();
		// mode defaults to 0 when the extra is absent. It selects the title below and is also
		// passed to the adapter; a value outside 0 to 2 leaves the title as the layout sets it.
		mode = intent.getIntExtra("curMode", 0);
		recordComparator = new GasRecordComparator();
		findViewById(R.id.left_return_btn).setOnClickListener(this);
		
		Button editBtn = (Button) findViewById(R.id.right_edit_button);
		editBtn.setVisibility(View.GONE);
		
		TextView title = (TextView) findViewById(R.id.title_tv);
		if (mode == 0) {
			title.setText("行驶里程");
		} else if (mode == 1) {
			title.setText("平均油费");
		} else if (mode == 2) {
			title.setText("平均油耗");
		}
		
		listView = (ExpandableListView) findViewById(R.id.expand_list_view);
		emptyView = (LinearLayout) findViewById(R.id.empty_tips_view);
		
		loadGroups();
	}
	
	/**
	 * Rebuilds groups from scratch: lastYear and groups are reset first, so calling this again
	 * after a delete never appends to stale groups.
	 */
	private void loadGroups() {
		// 读取本地加油记录
		records = GasRecordCarRepository.loadLocals(context);

		lastYear = "";
		groups = new ArrayList();
		if (records == null || records.size() == 0) {
			// A null or empty result shows the empty tips and skips grouping, so groups stays an
			// empty list and any adapter set by an earlier load is left in place.
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			
			for (int i = 0; i < records.size(); i++) {
				GasRecordLocal record = (GasRecordLocal) records.get(i);
				// Only index 0 is marked as group head, so the head check below succeeds only when
				// the previous record is index 0. As a result, only the record at index 1 gets a
				// computed distance, and all later records keep 0 and an empty consumption.
				if (i == 0) {
					record.setGroupHead(true);
				}else{
					record.setGroupHead(false);
				}

				int distance = 0;
				String fuelConsumption = "";
				//除第一条数据外，根据上一条数据计算里程与油耗
				if(i != 0){
					GasRecordLocal preRecord = (GasRecordLocal) records.get(i - 1);
					//上一条为首条记录时才计算
					if(preRecord.isGroupHead()){
						// Mileage strings are parsed as double and truncated to int before
						// subtracting. For example, previous 12000.8 and current 11600.2 give
						// 12000 - 11600 = 400. A non-numeric string throws NumberFormatException.
						distance = Double.valueOf(preRecord.getMileage()).intValue() - Double.valueOf(record.getMileage()).intValue();
						// The zero check avoids dividing by zero when both mileages truncate to
						// the same value. Consumption is the amount per 100 units of distance,
						// e.g. 36 / 400 * 100 = 9, formatted by CommonUtils.formatTwoDecimals.
						// sumType 1 uses this record's amount, 2 uses the previous record's, and
						// any other value leaves it empty.
						if(distance != 0){
							if("1".equals(record.getSumType())){
								fuelConsumption = CommonUtils.formatTwoDecimals(Double.valueOf(record.getGasMount()) / distance * 100);
							}else if("2".equals(record.getSumType())){
								fuelConsumption = CommonUtils.formatTwoDecimals(Double.valueOf(preRecord.getGasMount()) / distance * 100);
							}
						}
					}
				}
				
				record.setDriveMileage(String.valueOf(distance));
				record.setCurGasWear(fuelConsumption);
				
				addRecordToGroup(record);
			}
			
			//对groups进行排序
			recordComparator.sortByYearAndMonth(groups);
			
			// Relies on groups already being sorted so equal year names are adjacent; only the
			// first group of each year is marked firstOfYear, later groups of the same year are not.
			for(Iterator iter = groups.iterator(); iter.hasNext();){
				MonthGroup group = (MonthGroup) iter.next();
				if(group.getYear().equals(lastYear)){
					group.setFirstOfYear(false);
				}else{
					group.setFirstOfYear(true);
				}
				lastYear = group.getYear();
				recordComparator.sortByMileage(group.getItems());
			}
			
			ExpandableRecordAdapter adapter = new ExpandableRecordAdapter(currentContext, groups, mode);
			adapter.setCallback(this);
			listView.setAdapter(adapter);
			// Group 0 exists here because records was non-empty, so at least one group was
			// created; after sorting it is the first group, and it opens expanded.
			listView.expandGroup(0);
		}
	}
	
	/**
	 * 添加记录到对应年月的分组
	 * @param record 加油记录
	 */
	private void addRecordToGroup(GasRecordLocal record){
		// getInsertGasData must contain a "-" separator; a value without one throws
		// ArrayIndexOutOfBoundsException here.
		String year = record.getInsertGasData().split("-")[0];
		String month = record.getInsertGasData().split("-")[1];
		boolean needCreate = true;
		
		//判断添加或更新元素
		if(groups != null && groups.size() != 0){
			Iterator iter = groups.iterator();
			while(iter.hasNext()){
				MonthGroup group = (MonthGroup) iter.next();
				// A group is matched by its year and month; a record joins the first
				// matching group and stops searching.
				if(group.getYear().equals(year) && group.getMonth().equals(month)){
					group.getItems().add(record);
					needCreate = false;
					break;
				}
			}
		}
		if(needCreate){
			// No group matched, so a new one is built for this year and month with the record as
			// its only item. It is appended unsorted, and ordering is left to loadGroups.
			String yearMonth = record.getInsertGasData();
			year = yearMonth.split("-")[0];
			month = yearMonth.split("-")[1];
			
			MonthGroup newGroup = new MonthGroup();
			newGroup.setYear(year);
			newGroup.setMonth(month);
			LogUtil.logDebug(GasWearShowActivity.class,"month=====" + month);
			ArrayList items = new ArrayList();
			items.add(record);
			newGroup.setItems(items);
			groups.add(newGroup);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_return_btn:
				finishWithBackAnimation();
				break;
			default:break;
		}
	}

	@Override
	public final void onDeleteConfirmed(GasRecordLocal deletedRecord) {
		a_2.a(context, AppConstants.oilConsumptionHistory2Event);

		// 读取本地车辆及记录
		ArrayList cars = (ArrayList) GasRecordCarRepository.loadCars(context);
		// Only the first stored car is edited; an empty car list throws IndexOutOfBoundsException
		// here.
		GasRecordCar car = (GasRecordCar) cars.get(0);
		ArrayList onlineRecords = car.getGasRecordList();
		if (onlineRecords != null && onlineRecords.size() > 0) {
			Iterator iter = onlineRecords.iterator();
			do {
				if (!iter.hasNext()) {
					break;
				}
				GasRecordLocal record = (GasRecordLocal) iter.next();
				// A record with sync flag 1 is not removed but marked -1, and the loop keeps
				// going, so every stored record equal to it is marked.
				if ("1".equals(deletedRecord.getSyncFlag()) && deletedRecord.equals(record)) {
					record.setSyncFlag("-1");
					continue;
				}
				// A record with sync flag 0 is removed outright. The loop breaks right after
				// remove, so the iterator is not advanced again, and only the first equal record
				// is removed.
				if ("0".equals(deletedRecord.getSyncFlag()) && deletedRecord.equals(record)) {
					onlineRecords.remove(record);
					break;
				}
			} while (true);
		}
		car.setGasRecordList(onlineRecords);
		GasRecordCarRepository.saveCars(cars, context);
		
		// Rebuilds the groups and sets a new adapter once the edited car list has been saved.
		loadGroups();
	}
	
}
