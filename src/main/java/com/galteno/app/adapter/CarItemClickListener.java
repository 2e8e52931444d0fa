/*
 * Handles a tap on one car row by toggling its slide-out menu, and does nothing while
 * GasWearHomeActivity.locked is set. A row whose car is not edited first closes the row recorded
 * as open, then notifies the listener and slides itself open; an edited row slides closed.
 */
package com.galteno.app.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.galteno.app.activity.GasWearHomeActivity;
import com.galteno.app.model.GasRecordCar;

final class CarItemClickListener implements OnClickListener {
	
	final CarListAdapter owner;
	private final int position;
	private final ChildViewHolder holder;
	
	CarItemClickListener(CarListAdapter carListAdapter,
			int position,
			ChildViewHolder holder) {
			owner = carListAdapter;
			this.position = position;
			this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		if (!GasWearHomeActivity.locked) {
			if (!((GasRecordCar) (owner.cars.get(position))).isEdited()) {//if the menu is closed
				// close the currently opened menu item
				if (!GasWearHomeActivity.locked
						&& owner.openPosition != owner.cars.size()
						&& ((GasRecordCar) owner.cars.get(owner.openPosition)).isEdited()) {
					// Runs only when the recorded index is not the car count, which has no car,
					// and that car is still edited.
					CarListAdapter.closeListItem(owner, owner.openItem, 0, owner.openPosition);
				}
				// open the current item
				if (!GasWearHomeActivity.locked) {
					owner.listener.onRecordSelected(position);
					CarListAdapter.openListItem(owner, holder.container, position);
					// Recorded when the animation starts, not when it ends, so the next tap on
					// another row closes this one.
					owner.openItem = holder.container;
					owner.openPosition = position;
				}
			} else if (!GasWearHomeActivity.locked) {
				CarListAdapter.closeListItem(owner, holder.container, 0, position);
			}
		}
	}

}
