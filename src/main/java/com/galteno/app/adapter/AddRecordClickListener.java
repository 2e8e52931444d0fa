/*
 * Handles the add button of the car list. When a car row is open, it first closes that row with
 * action type 3, and the end of that animation then asks for the add; otherwise it asks right
 * away. Taps during a locked animation are ignored.
 */
package com.galteno.app.adapter;

import android.view.View;

import com.galteno.app.activity.GasWearHomeActivity;
import com.galteno.app.model.GasRecordCar;

final class AddRecordClickListener implements View.OnClickListener {

    final CarListAdapter adapter;

    AddRecordClickListener(CarListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!GasWearHomeActivity.locked) {
            if (this.adapter.openPosition < this.adapter.cars.size()
                    && this.adapter.cars.get(this.adapter.openPosition) != null
                    && ((GasRecordCar) this.adapter.cars.get(this.adapter.openPosition)).isEdited()) {
                CarListAdapter.closeListItem(this.adapter, this.adapter.openItem, 3,
                        this.adapter.openPosition);
            } else {
                this.adapter.listener.onAddRequested();
            }
        }
    }
}
