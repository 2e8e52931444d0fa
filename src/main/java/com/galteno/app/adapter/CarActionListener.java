package com.galteno.app.adapter;

// ==================== 接口: CarActionListener ====================
public interface CarActionListener {
    /**
     * Positions given here are indexes into the car list of the adapter.
     */
    void onRecordSelected(int position);

    void onRecordDeleted(int position);

    void onFuelUpdated(String carName, int position);

    void onAddRequested();

    void onPositionClicked(int position);
}
