/*
 * Starts closing the tapped car row with action type 2 unless an animation holds
 * GasWearHomeActivity.locked. The holder and position are fixed when the listener is made, so they
 * name the row as it was at that time.
 */
package com.galteno.app.adapter;

import android.view.View;

import com.galteno.app.activity.GasWearHomeActivity;

final class RenameClickListener implements View.OnClickListener {

    private final ChildViewHolder holder;
    private final int position;
    final CarListAdapter adapter;

    RenameClickListener(CarListAdapter adapter, ChildViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!GasWearHomeActivity.locked) {
            // Action type 2 ends in CloseItemAnimationListener reporting a rename request with this car's
            // name.
            CarListAdapter.closeListItem(this.adapter, holder.container, 2, position);
        }
    }
}
