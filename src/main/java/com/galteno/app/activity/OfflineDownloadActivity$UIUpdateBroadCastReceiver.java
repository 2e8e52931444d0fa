package com.galteno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galteno.app.R;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.LogUtil;
import com.galteno.app.view.ToastUtil;

/**
 * 更新进度
 */
public class OfflineDownloadActivity$UIUpdateBroadCastReceiver extends BroadcastReceiver
{
  final OfflineDownloadActivity activity;

  public OfflineDownloadActivity$UIUpdateBroadCastReceiver(OfflineDownloadActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Any broadcast from the service, error or progress, is taken as proof that the service runs;
    // restoreDownloadState reads this flag.
    OfflineDownloadActivity.serviceRunning = true;
    int downSize = intent.getIntExtra("downSize", 0);
    // Without extras the defaults are 0 of 100, which is progress rather than completion.
    int maxSize = intent.getIntExtra("maxSize", 100);
    String error = intent.getStringExtra("error");
    // maxSize 0 with no error falls through both branches and is ignored.
    if(maxSize != 0 && error == null){
      String flag = activity.prefs.getString(AppConstants.keyMapDownMode, "activity"); 
      if( flag.equals("activity") && activity.currentCity != null ){  // 当前处在地图下载页面并正在下载
        activity.currentCity.setCityCurProgress(downSize);
        activity.currentCity.setCityProgressMax(maxSize);
        activity.downloadAdapter.updateProgress(downSize,maxSize);              /** 更新进度 */
      }
      // Completion is downSize equal to maxSize, for example 100 of 100. Unzipping starts only
      // while this screen owns progress; in "service" mode it is left to other code.
      if (downSize == maxSize) {
        LogUtil.logDebug(OfflineDownloadActivity.class,"下载完成！！！——————————————！！activity");
        if(flag.equals("activity")) {
          LogUtil.logDebug(OfflineDownloadActivity.class,"下载完成，进入activity方法");
          DownloadHandler handler = new DownloadHandler(activity);
          UnzipThread thread = new UnzipThread(activity,handler);
          thread.start(); 
        }
        activity.downloadAdapter.notifyDataSetChanged();
      }
    }else if(error != null){
      if (!CommonUtils.isNetworkAvailable()) {
        ToastUtil.showToast(activity.context, activity.getString(R.string.no_network),
            R.drawable.toast_x);
      } else {
        if (OfflineDownloadActivity.ERROR_NO_NETWORK.equals(error)) {
          ToastUtil.showToast(activity.context,activity.getString(R.string.no_network),
              R.drawable.toast_x);
        } else if (OfflineDownloadActivity.ERROR_FILE_NOT_FOUND.equals(error)) {
          ToastUtil.showToast(activity.context, activity.getResources().getString(R.string.file_not_exits),R.drawable.toast_x);
        } else if (OfflineDownloadActivity.ERROR_CONN_IO.equals(error)) {
          // IO错误不提示
        } else if (OfflineDownloadActivity.ERROR_CONN_TIMEOUT.equals(error)) {
          ToastUtil.showToast(activity.context, activity.getString(R.string.cant_connect_service),R.drawable.toast_x);
        } else if (OfflineDownloadActivity.ERROR_CONN_UNKNOWN.equals(error)) {
          ToastUtil.showToast(activity.context, activity.getString(R.string.connect_unknown_error),R.drawable.toast_x);
        }
      }
      // Every reported error pauses all downloads, including IO errors that show no toast.
      activity.pauseAll();
    }
  }
}
