/*
 * Shared by both row kinds of ExpandableRecordAdapter. Month headers fill the year, month, label,
 * value, unit and arrow fields; record rows fill the date, status, summary, check and delete
 * fields.
 */
package com.galteno.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class GroupViewHolder {

    public ImageView arrowIcon;
    public ImageView checkIcon;
    public ImageView deleteIcon;
    public TextView deleteText;
    public TextView monthText;
    public TextView dateText;
    public TextView yearText;
    public LinearLayout headerLayout;
    public TextView labelText;
    public TextView syncStatusText;
    public TextView summaryText;
    public TextView valueText;
    public TextView unitText;
}
