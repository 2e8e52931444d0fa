/*
 * Holds the four views of one station row, looked up once per inflated row and kept in the row's
 * tag.
 */
package com.galteno.app.adapter;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ClusterViewHolder {
    public Button nameButton;
    public TextView addressView;
    public ImageButton mapButton;
    public RelativeLayout rowLayout;
}
