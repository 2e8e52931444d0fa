/*
 * Click handler that hides the given layout and then opens the detail screen for the station
 * captured at construction.
 */
package com.galteno.app.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.galteno.app.model.GasStation;

final class StationClickListener implements View.OnClickListener {
    final HomeActivity activity;
    private final LinearLayout layout;
    private final GasStation station;

    StationClickListener(HomeActivity activity, LinearLayout layout, GasStation station) {
        this.activity = activity;
        this.layout = layout;
        this.station = station;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The layout is hidden before the detail opens, so it is already gone when the user comes
        // back.
        layout.setVisibility(View.GONE);
        HomeActivity.openStationDetail(this.activity, station);
    }
}
