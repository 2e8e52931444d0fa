/*
 * Extracts the current city's downloaded archive, vmapDir/<cityCode>.zip, into vmapDir on a
 * background thread and reports the outcome to the given handler. It sends message 1 after unzip
 * returns, or message 0 if unzip throws an IOException.
 */
package com.galteno.app.activity;

import static com.galteno.app.util.NavigationUtil.unzip;

import android.os.Handler;

import java.io.IOException;

final class UnzipThread extends Thread {
    final OfflineDownloadActivity activity;

    private final Handler handler;

    UnzipThread(OfflineDownloadActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            // Cleared first so a flag left over from an earlier failure does not mark this run as
            // failed.
            activity.unzipFailed = false;
            // The extracted file list is written to the activity before message 1 is sent, so the
            // handler can read it when it runs.
            activity.unzippedFiles = unzip(activity.vmapDir.getPath() + "/"
                    + activity.currentCity.getCityCode() + ".zip", activity.vmapDir.getPath());
            handler.sendEmptyMessage(1);
        } catch (IOException e) {
            handler.sendEmptyMessage(0);
        }
    }
}
