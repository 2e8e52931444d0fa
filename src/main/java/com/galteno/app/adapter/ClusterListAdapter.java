/*
 * Lists gas stations, one row each, with the name, the address and a map button. Inflated rows
 * keep a ClusterViewHolder in their tag, so recycled rows skip the view lookups. On each bind, the
 * map button gets a listener that starts navigation and the row gets one that opens the station's
 * detail screen.
 */
package com.galteno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.model.GasStation;

import java.util.ArrayList;

/**
 * ListView adapter for a gas station list.
 *
 * Row: station name button + address text + navigate image button.
 */
public final class ClusterListAdapter extends BaseAdapter {
    /**
     * Package-private because both click listeners read it to start navigation or an activity.
     */
    Context context;
    /**
     * Every element must be a GasStation; getView casts without checking, and another type throws
     * ClassCastException.
     */
    private ArrayList stations;

    public ClusterListAdapter(Context context, ArrayList stations) {
        this.context = context;
        this.stations = stations;
    }

    @Override
    public final int getCount() {
        return stations.size();
    }

    @Override
    public final Object getItem(int position) {
        return stations.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GasStation station = (GasStation) stations.get(position);
        ClusterViewHolder holder;
        // Inflation and findViewById happen only for new rows; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ClusterViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.cluster_list_row, null);
            holder.nameButton = (Button) convertView.findViewById(R.id.cluster_station_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.cluster_station_address);
            holder.mapButton = (ImageButton) convertView.findViewById(R.id.cluster_station_map);
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.cluster_row);
            convertView.setTag(holder);
        } else {
            holder = (ClusterViewHolder) convertView.getTag();
        }

        holder.nameButton.setText(station.getName());
        holder.addressView.setText(station.getAddress());

        // New listeners are attached on every bind. A recycled row would otherwise still act on
        // the station it first showed.
        holder.mapButton.setOnClickListener(new NavigateClickListener(this, station));
        holder.rowLayout.setOnClickListener(new StationDetailClickListener(this, station));

        return convertView;
    }

}
