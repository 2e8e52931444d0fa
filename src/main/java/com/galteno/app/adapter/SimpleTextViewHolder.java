package com.galteno.app.adapter;

import android.widget.TextView;

/**
 * Holds the single text view of a SimpleTextAdapter row.
 */
final class SimpleTextViewHolder{
    TextView nameView;
    final SimpleTextAdapter owner;
    
    private SimpleTextViewHolder(SimpleTextAdapter adapter)
    {
        owner = adapter;
    }

    /**
     * The byte argument is unused and only forwards to the private constructor.
     */
    SimpleTextViewHolder(SimpleTextAdapter adapter, byte b)
    {
        this(adapter);
    }
}
