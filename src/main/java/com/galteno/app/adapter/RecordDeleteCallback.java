package com.galteno.app.adapter;

import com.galteno.app.model.GasRecordLocal;

public interface RecordDeleteCallback {
    /**
     * Gets the record whose delete was confirmed.
     */
    void onDeleteConfirmed(GasRecordLocal record);
}
