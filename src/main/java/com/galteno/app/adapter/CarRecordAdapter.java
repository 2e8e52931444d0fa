/*
 * Lists cars one row each, with the car name and counts of its synced and unsynced gas records, on
 * alternating backgrounds. Each getView call recounts the car's records, so the counts follow the
 * data whenever the list redraws.
 */
package com.galteno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.model.GasRecordCar;
import com.galteno.app.model.GasRecordLocal;

import java.util.ArrayList;
import java.util.List;

public final class CarRecordAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private CarRecordViewHolder holder;
    /**
     * Each element must be a GasRecordCar, since getView casts it; a null list shows as empty.
     */
    private List records;
    private GasRecordCar car;

    public CarRecordAdapter(Context context, List records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public final int getCount() {
        return this.records == null ? 0 : this.records.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.records == null ? null : this.records.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions, so they change when cars are added or removed.
        return this.records == null ? 0 : position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        car = (GasRecordCar) this.records.get(position);
        // A recycled row already carries its holder in its tag, so inflating and view lookups run
        // only for new rows.
        if (convertView == null) {
            holder = new CarRecordViewHolder();
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.car_record_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.car_name);
            holder.syncedCountView = (TextView) convertView.findViewById(R.id.sync_count);
            holder.unsyncedCountView = (TextView) convertView.findViewById(R.id.unsync_count);
            convertView.setTag(holder);
        } else {
            holder = (CarRecordViewHolder) convertView.getTag();
        }
        holder.nameView.setText(this.car.getGasRecordCarName());
        // Odd positions use content_bg2 and even ones content_bg1; the color is set on every bind,
        // so a recycled row never keeps a stale one.
        if (position % 2 == 1) {
            convertView.setBackgroundColor(this.context.getResources().getColor(R.color.content_bg2));
        } else {
            convertView.setBackgroundColor(this.context.getResources().getColor(R.color.content_bg1));
        }
        int[] counts = new int[2]; // counts[0]=已同步数量, counts[1]=未同步数量
        if (this.car != null) {
            ArrayList allRecords = this.car.getGasRecordList();
            if (allRecords != null) {
                // Only a flag of "1" counts as synced and "0" as unsynced, and a record with a
                // null flag adds to neither count. For flags 1, 0, 0 and null the row shows 1 and
                // 2.
                for (int i = 0; i < allRecords.size(); i++) {
                    GasRecordLocal record = (GasRecordLocal) allRecords.get(i);
                    if (record.getSyncFlag() != null && "1".endsWith(record.getSyncFlag())) {
                        counts[0] = counts[0] + 1;
                    } else if (record.getSyncFlag() != null && "0".endsWith(record.getSyncFlag())) {
                        counts[1] = counts[1] + 1;
                    }
                }
            }
        }
        holder.syncedCountView.setText(String.valueOf(counts[0]));
        holder.unsyncedCountView.setText(String.valueOf(counts[1]));
        return convertView;
    }
}
