/*
 * Confirms deletion of a car from the delete popup. It loads the stored car list and finds the
 * entry with the same id as the car at index. It marks that entry deleted, prunes its fuel records
 * by sync flag, and drops the entry when no records remain. It then saves the list, removes the
 * car from the activity's in-memory list, and refreshes the header name and the adapter.
 */
package com.galteno.app.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.galteno.app.model.GasRecordCar;
import com.galteno.app.model.GasRecordCarRepository;
import com.galteno.app.model.GasRecordLocal;

import java.util.ArrayList;

final class PopupDeleteListener implements View.OnClickListener {
    final RecordListCallbacks owner;
    private final PopupWindow popupWindow;
    private final int index;

    PopupDeleteListener(RecordListCallbacks owner, PopupWindow popupWindow, int index) {
        this.owner = owner;
        this.popupWindow = popupWindow;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.popupWindow.dismiss();

        ArrayList localStore = (ArrayList) GasRecordCarRepository.loadCars(GasWearHomeActivity.currentContext);
        for (GasRecordCar carCache : (ArrayList<GasRecordCar>) localStore) {
            // Matches by id because the stored list holds different objects from records.
            if (((GasRecordCar) this.owner.activity.cars.get(this.index)).getGasRecordCarId().equals(carCache.getGasRecordCarId())) {
                carCache.markDeleted();
                // Records flagged "0" are removed, records flagged "1" are re-flagged "-1" and
                // kept, and records with any other flag are left as they are.
                ArrayList oils = carCache.getGasRecordList();
                if (oils != null) {
                    int i = 0;
                    while (true) {
                        if (i >= oils.size()) {
                            break;
                        }
                        if ("0".equals(((GasRecordLocal) oils.get(i)).getSyncFlag())) {
                            oils.remove(i);
                            // the next record has moved into this slot
                            i--;
                        } else if ("1".equals(((GasRecordLocal) oils.get(i)).getSyncFlag())) {
                            ((GasRecordLocal) oils.get(i)).setSyncFlag("-1");
                        }
                        i++;
                    }
                    // If every record was flagged "0", for example three records all "0", the list
                    // ends up empty and the whole entry is removed from the store.
                    if (oils.size() == 0) {
                        localStore.remove(carCache);
                    }
                    // The loop stops at the first matching id, so removing from localStore during
                    // iteration is followed by no further step.
                    break;
                } else {
                    // A car with no record list is removed from the store at once.
                    localStore.remove(carCache);
                    break;
                }
            }
        }
        // The store is saved before the in-memory list changes. The header then shows the name of
        // the car that is now first.
        GasRecordCarRepository.saveCars(localStore, this.owner.activity.context);
        this.owner.activity.cars.remove(this.index);
        this.owner.activity.carNameText.setText(((GasRecordCar) this.owner.activity.cars.get(0)).getGasRecordCarName());
        this.owner.activity.carAdapter.notifyDataSetChanged();
    }
}
