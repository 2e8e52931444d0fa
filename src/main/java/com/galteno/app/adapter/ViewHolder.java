package com.galteno.app.adapter;

import android.widget.TextView;

// view holder for row views
public final class ViewHolder {
    /**
     * Caches a row's views so the adapter can bind them without looking them up again.
     */
    public TextView nameView;
    public TextView addressView;
    public TextView priceView;

    // The owning adapter instance (outer class binding)
    final CarRecordAdapter owner;

    public ViewHolder(CarRecordAdapter owner) {
        this.owner = owner;
    }
}
