/*
 * Receives the result of UnzipThread on the handler's thread and updates the activity's download
 * state. Message 1 reports that unzipping ended. Unless unzipFailed is set, the current city
 * becomes downloaded and is added to completedCities; otherwise it goes back to undownload and its
 * zip is deleted. Either way the next download starts and the list is redrawn. Message 0 reports
 * an IOException: it shows a toast, sets unzipFailed and broadcasts the exit action.
 */
package com.galteno.app.activity;

import static com.galteno.app.util.NavigationUtil.deleteRecursive;

import android.os.Handler;
import android.os.Message;

import com.galteno.app.R;
import com.galteno.app.activity.OfflineDownloadActivity.OFFLINE_MODE;
import com.galteno.app.view.ToastUtil;

final class DownloadHandler extends Handler {
    final OfflineDownloadActivity activity;

    DownloadHandler(OfflineDownloadActivity activity) {
        this.activity = activity;
    }


	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what==1){
			// unzipFailed is cleared by UnzipThread before unzipping and set here on failure, so
			// false means the unzip finished cleanly.
			if(!activity.unzipFailed){
			    
				activity.currentCity.setDownMode(OFFLINE_MODE.downloaded);
				// The list of extracted files that UnzipThread wrote to the activity is stored on
				// the city.
				activity.currentCity.setChildPathList(activity.unzippedFiles);
				activity.completedCities.add(activity.currentCity);
			}else{
				
				activity.currentCity.setDownMode(OFFLINE_MODE.undownload);
				// Only the archive path, vmapDir/<cityCode>.zip, is deleted. Files already
				// extracted into vmapDir are left in place.
				deleteRecursive(activity.vmapDir.getPath()+"/"+activity.currentCity.getCityCode()+".zip");
			}
			// The next download is started before the list is redrawn, so one refresh shows both
			// the finished city and the new current one.
			activity.startNextDownload();
			activity.refreshList();
		}else if(msg.what==0){
			ToastUtil.show(activity.context, activity.getString(R.string.offline_interrupted), R.drawable.info_alert);
			activity.unzipFailed = true;
			activity.sendActionBroadcast(activity.actionExit);
		}
	}
}
