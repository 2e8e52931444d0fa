package com.galteno.app.adapter;

import android.view.View;

import com.galteno.app.activity.GasWearHomeActivity;

/**
 * Set-default button handler; like RenameClickListener, it closes the row first and leaves the
 * request to the animation's end.
 */
final class SetDefaultClickListener implements View.OnClickListener {

    private final ChildViewHolder holder;
    private final int position;
    final CarListAdapter adapter;

    SetDefaultClickListener(CarListAdapter adapter, ChildViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Ignored while GasWearHomeActivity.locked is set, so a tap during a running swipe or
        // collapse animation starts no second action on the row.
        if (!GasWearHomeActivity.locked) {
            // Action type 1 is the one CloseItemAnimationListener answers by clearing the open flag
            // and reporting a default request.
            CarListAdapter.closeListItem(this.adapter, holder.container, 1, position);
        }
    }
}
