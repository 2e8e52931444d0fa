package com.galteno.app.adapter;

import android.widget.TextView;

// view holder for row views
public final class CarRecordViewHolder {
    /**
     * Caches a row's views so the adapter can bind them without looking them up again.
     */
    public TextView nameView;
    /**
     * Like nameView, these stay null until the adapter assigns them.
     */
    public TextView syncedCountView;
    public TextView unsyncedCountView;
}
