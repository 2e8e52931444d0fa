/*
 * Click handler that hides the given station layout and starts navigation to the captured station
 * through NavigationUtil, using the activity's context.
 */
package com.galteno.app.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.galteno.app.model.GasStation;
import com.galteno.app.util.NavigationUtil;

final class StationNavigateListener implements View.OnClickListener {
    final HomeActivity activity;
    private final LinearLayout layout;
    private final GasStation station;

    StationNavigateListener(HomeActivity activity, LinearLayout layout, GasStation station) {
        this.activity = activity;
        this.layout = layout;
        this.station = station;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        layout.setVisibility(View.GONE);
        // The station and layout are fixed at construction, so each station view needs its own
        // listener.
        NavigationUtil.navigateToStation(station, this.activity.context);
    }
}
