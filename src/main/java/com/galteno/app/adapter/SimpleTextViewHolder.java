package com.galteno.app.adapter;

import android.widget.TextView;

/**
 * Holds the single text view of a SimpleTextAdapter row.
 */
final class SimpleTextViewHolder{
    TextView nameView;
    final SimpleTextAdapter owner;
    
    SimpleTextViewHolder(SimpleTextAdapter adapter)
    {
        owner = adapter;
    }
}
