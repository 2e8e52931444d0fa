/*
 * Opens the detail screen for one station when its row is tapped. It passes the station as the
 * "selStation" extra and plays the anim_in/anim_out transition.
 */
package com.galteno.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galteno.app.R;
import com.galteno.app.activity.GasStationDetailActivity;
import com.galteno.app.model.GasStation;

/**
 * Click listener that opens GasStationDetailActivity for the given station.
 */
final class StationDetailClickListener implements View.OnClickListener {

    private final GasStation station;

    final ClusterListAdapter adapter;
    StationDetailClickListener(ClusterListAdapter owner, GasStation station) {
        this.adapter = owner;
        this.station = station;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, GasStationDetailActivity.class);
        // Putting the station in an Intent requires GasStation to be Serializable or Parcelable.
        intent.putExtra("selStation", station);
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(
                R.anim.anim_in, R.anim.anim_out);
    }
}
