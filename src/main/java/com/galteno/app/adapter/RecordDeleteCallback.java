package com.galteno.app.adapter;

// ==================== 接口: RecordDeleteCallback ====================
public interface RecordDeleteCallback {
    /**
     * Gets no record, so the receiver must already know which record to remove.
     */
    void onDeleteConfirmed();
}
