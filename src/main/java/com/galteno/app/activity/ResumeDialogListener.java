/*
 * Handles the Wi-Fi confirmation dialog opened by ResumeClickListener for a paused city. The left
 * button saves false for the Wi-Fi prompt preference, updates the on-screen switch image and
 * closes the dialog. It then repeats ResumeClickListener's resume steps: queue the city as waiting
 * behind currentCity, or broadcast its download and make it current, then drop it from
 * pausedCities and redraw. The right button closes the dialog and pauses all downloads. The
 * position and holder are those captured by the originating click listener.
 */
package com.galteno.app.activity;

import android.view.View;

import com.galteno.app.R;
import com.galteno.app.activity.OfflineDownloadActivity.OFFLINE_MODE;
import com.galteno.app.model.City;
import com.galteno.app.util.AppConstants;
import com.galteno.app.view.DialogClickListener;
import com.galteno.app.view.MessageDialog;

import java.util.ArrayList;

final class ResumeDialogListener implements DialogClickListener {
    /**
     * Gives access to the activity through parent.adapter.
     */
    final ResumeClickListener parent;

    private final int position;
    private final ViewHolder holder;

    ResumeDialogListener(ResumeClickListener parent, int position, ViewHolder holder) {
        this.parent = parent;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.message_left_button:
                parent.adapter.activity.findViewById(R.id.img_ask_download_wifi).setBackgroundResource(R.drawable.com_select_btn);
                // Once this is false, ResumeClickListener skips the dialog on later resumes,
                // because it shows the dialog only while the preference is true.
                parent.adapter.activity.prefs.edit().putBoolean(AppConstants.keyIsOfflineDownWifi, false).commit();  //不需要再提示了，WiFi
                MessageDialog.dismissDialog();

                // The button is disabled only after the user confirms, so cancelling leaves it
                // usable.
                holder.actionButton.setEnabled(false);
                // This is the same queue-or-start choice as in ResumeClickListener, so a change to
                // one must be mirrored in the other.
                if (parent.adapter.activity.currentCity != null) {
                    if (parent.adapter.activity.waitingCities == null) {
                        parent.adapter.activity.waitingCities = new ArrayList<City>();
                    }
                    if (!parent.adapter.activity.waitingCities.contains(OfflineDownloadActivity.displayedCities.get(position))) {
                        parent.adapter.activity.waitingCities.add(OfflineDownloadActivity.displayedCities.get(position));
                    }
                    OfflineDownloadActivity.displayedCities.get(position).setDownMode(OFFLINE_MODE.waiting);
                } else {
                    parent.adapter.activity.sendDownloadBroadcast(OfflineDownloadActivity.displayedCities.get(position).getCityUrl(), parent.adapter.activity.actionDownload);
                    parent.adapter.activity.currentCity = OfflineDownloadActivity.displayedCities.get(position);
                    OfflineDownloadActivity.displayedCities.get(position).setDownMode(OFFLINE_MODE.downloading);
                }

                parent.adapter.activity.pausedCities.remove(OfflineDownloadActivity.displayedCities.get(position));
                parent.adapter.activity.refreshList();
                break;
            case R.id.message_right_button:
                MessageDialog.dismissDialog();
                // Cancel makes the same pauseAll call that ResumeClickListener uses when no
                // network is available.
                parent.adapter.activity.pauseAll();
                break;
            default:
                break;
        }
    }
}
