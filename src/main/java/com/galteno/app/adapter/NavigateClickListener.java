/*
 * Starts navigation to one station when the map button of a list row is tapped. It uses the owning
 * adapter's context.
 */
package com.galteno.app.adapter;

import android.view.View;

import com.galteno.app.model.GasStation;
import com.galteno.app.util.NavigationUtil;

/**
 * Click listener that launches navigation to a station.
 */
final class NavigateClickListener implements View.OnClickListener {

    private final GasStation station;

    /**
     * The adapter is kept only for its context, read at click time.
     */
    final ClusterListAdapter adapter;
    NavigateClickListener(ClusterListAdapter owner, GasStation station) {
        this.adapter = owner;
        this.station = station;
    }

    @Override
    public final void onClick(View v) {
        NavigationUtil.navigateToStation(station, adapter.context);
    }
}
