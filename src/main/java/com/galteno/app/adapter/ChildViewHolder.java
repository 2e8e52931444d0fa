/*
 * Caches the views of one car row so the lookups run only once; container is what
 * RenameClickListener hands to CarListAdapter.closeListItem.
 */
package com.galteno.app.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ChildViewHolder {

    public TextView titleView;
    public RelativeLayout container;
    public ImageView iconView;
    public Button firstActionButton;
    public Button secondActionButton;
    public Button thirdActionButton;
    public ImageView markView;
}
