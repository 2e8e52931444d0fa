/*
 * Pauses the active download when the stop button of a downloading row is pressed. It disables the
 * button, marks the city at index 0 of displayedCities as paused, makes it activity.currentCity
 * and adds it once to pausedCities. It then has the activity start the next download and redraw
 * the list.
 */
package com.galteno.app.activity;

import android.view.View;

import com.galteno.app.activity.OfflineDownloadActivity.OFFLINE_MODE;
import com.galteno.app.model.City;
import com.galteno.app.util.AppConstants;
import com.umeng.a.a_2;

import java.util.ArrayList;

final class PauseClickListener implements View.OnClickListener {
    final CityListAdapter adapter;

    private final ViewHolder holder;

    PauseClickListener(CityListAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        a_2.a(adapter.context, AppConstants.offlineMapSecondDownEvent);
        // Disabling the button at once ignores further taps until refreshList binds the row again.
        holder.actionButton.setEnabled(false);

        // The paused city is always taken from index 0 of displayedCities, not from the clicked
        // row.
        adapter.activity.currentCity = OfflineDownloadActivity.displayedCities.get(0);
        adapter.activity.currentCity.setDownMode(OFFLINE_MODE.pause);
        // pausedCities is created lazily here, so code that reads it must allow for null until
        // some pause or the activity creates it.
        if (adapter.activity.pausedCities == null) {
            adapter.activity.pausedCities = new ArrayList<City>();
        }
        // The contains check keeps a city from being listed twice if it is paused again.
        if (!adapter.activity.pausedCities.contains(adapter.activity.currentCity)) {
            adapter.activity.pausedCities.add(adapter.activity.currentCity);
        }
        adapter.activity.startNextDownload();
        adapter.activity.refreshList();
    }
}
