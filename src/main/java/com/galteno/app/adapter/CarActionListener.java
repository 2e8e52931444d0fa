/*
 * Requests that the car list sends to its host; each position indexes the adapter's car list.
 */
package com.galteno.app.adapter;

public interface CarActionListener {
    void onRecordSelected(int position);

    void onDefaultRequested(int position);

    void onRenameRequested(String carName, int position);

    void onAddRequested();

    void onDeleteRequested(int position);
}
