package com.galteno.app.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

// ==================== 类: ChildViewHolder ====================
final class ChildViewHolder {

    public TextView titleView;
    public RelativeLayout container;
    public ImageView iconView;
    public Button firstActionButton;
    public Button secondActionButton;
    public Button thirdActionButton;
    public ImageView markView;
    final CarListAdapter adapter;

    /**
     * Kept private so holders are only built through the package constructor below.
     */
    private ChildViewHolder(CarListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is not read; it only tells this constructor apart from the private one.
     */
    ChildViewHolder(CarListAdapter adapter, byte unused) {
        this(adapter);
    }
}
