/*
 * Caches the single text view of one spec row between binds.
 */
package com.galteno.app.adapter;

import android.widget.TextView;

final class SimpleTextViewHolder{
    TextView nameView;
}
