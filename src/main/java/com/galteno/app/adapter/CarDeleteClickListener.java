/*
 * Forwards a delete tap on one car row, using the position fixed at construction, to the adapter's
 * listener. Nothing happens while GasWearHomeActivity.locked is set, as it is while a row
 * animates.
 */
package com.galteno.app.adapter;

import android.view.View;

import com.galteno.app.activity.GasWearHomeActivity;

final class CarDeleteClickListener implements View.OnClickListener {

    private final int position;
    final CarListAdapter adapter;

    CarDeleteClickListener(CarListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!GasWearHomeActivity.locked) {
            this.adapter.listener.onDeleteRequested(position);
        }
    }
}
