/*
 * Holds a row's child views. CityListAdapter fills it, and the adapter and the row's click
 * listeners read it.
 */
package com.galteno.app.activity;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

// holder是转载view和其子控件资源的数据结构，目的是使每次getView()时不必重新绑定资源。
final class ViewHolder {
    final CityListAdapter adapter;

    TextView title;

    TextView statusText;

    TextView sizeText;

    Button actionButton;

    /**
     * In each of the four drawn states, getView makes exactly one bar visible. progressBar serves
     * downloading, waiting and downloaded rows, while pauseProgressBar serves only paused rows.
     */
    ProgressBar progressBar;

    ProgressBar pauseProgressBar;

    ViewHolder(CityListAdapter adapter) {
        this.adapter = adapter;
    }

}
