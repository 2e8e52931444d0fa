package com.galteno.app.adapter;

import com.galteno.app.model.GasRecordLocal;

// ==================== 接口: RecordDeleteCallback ====================
public interface RecordDeleteCallback {
    /**
     * Gets the record whose delete was confirmed.
     */
    void onDeleteConfirmed(GasRecordLocal record);
}
