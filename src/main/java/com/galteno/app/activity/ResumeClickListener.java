/*
 * Resumes a paused city when its start button is pressed, once activity.canDownloadCity allows the
 * position. With no network, it shows a toast and pauses everything. On a non-Wi-Fi connection
 * with the Wi-Fi prompt preference on (default true), it opens a confirmation dialog handled by
 * ResumeDialogListener. Otherwise it acts at once: if another city is current, this one is added
 * once to waitingCities and marked waiting. If no city is current, a download broadcast is sent
 * for its URL and it becomes the current, downloading city. Finally it is removed from
 * pausedCities and the list is redrawn.
 */
package com.galteno.app.activity;

import static com.galteno.app.util.CommonUtils.isWifiConnected;
import static com.galteno.app.util.CommonUtils.isNetworkAvailable;

import android.view.View;

import com.galteno.app.R;
import com.galteno.app.activity.OfflineDownloadActivity.OFFLINE_MODE;
import com.galteno.app.model.City;
import com.galteno.app.util.AppConstants;
import com.galteno.app.view.MessageDialog;
import com.galteno.app.view.ToastUtil;
import com.umeng.a.a_2;

import java.util.ArrayList;

final class ResumeClickListener implements View.OnClickListener {
    final CityListAdapter adapter;

    /**
     * The adapter position captured when the row was bound. It indexes displayedCities at click
     * time, so it relies on the list order not having changed since that bind.
     */
    private final int position;

    /**
     * Holder of the row that owns the button, used to disable it.
     */
    private final ViewHolder holder;

    ResumeClickListener(CityListAdapter adapter, int position, ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        a_2.a(adapter.context, AppConstants.offlineMapGoDownEvent);
        if (adapter.activity.canDownloadCity(OfflineDownloadActivity.displayedCities, position)) {
            if (!isNetworkAvailable()) {
                ToastUtil.show(adapter.context, adapter.activity.getString(R.string.network_error_toast), R.drawable.info_alert);
                adapter.activity.pauseAll();
            } else if (!isWifiConnected() && adapter.activity.prefs.getBoolean(AppConstants.keyIsOfflineDownWifi, true)) {
                MessageDialog.showDialog(adapter.context, adapter.activity.getString(R.string.ask_download_wifi), "继续", "取消",
                        new ResumeDialogListener(this, position, holder));
            } else {
                holder.actionButton.setEnabled(false);
                // A non-null currentCity is taken to mean a download is already running, so this
                // city only queues behind it.
                if (adapter.activity.currentCity != null) {
                    if (adapter.activity.waitingCities == null) {
                        adapter.activity.waitingCities = new ArrayList<City>();
                    }
                    if (!adapter.activity.waitingCities.contains(OfflineDownloadActivity.displayedCities.get(position))) {
                        adapter.activity.waitingCities.add(OfflineDownloadActivity.displayedCities.get(position));
                    }
                    OfflineDownloadActivity.displayedCities.get(position).setDownMode(OFFLINE_MODE.waiting);
                } else {
                    adapter.activity.sendDownloadBroadcast(OfflineDownloadActivity.displayedCities.get(position).getCityUrl(), adapter.activity.actionDownload);
                    adapter.activity.currentCity = OfflineDownloadActivity.displayedCities.get(position);
                    OfflineDownloadActivity.displayedCities.get(position).setDownMode(OFFLINE_MODE.downloading);
                }

                // Removal happens after both branches, so the city leaves the paused queue whether
                // it started or only queued.
                adapter.activity.pausedCities.remove(OfflineDownloadActivity.displayedCities.get(position));
                adapter.activity.refreshList();
            }
        }
    }
}
