package com.galteno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galteno.app.R;
import com.galteno.app.view.ToastUtil;

public class OfflineDownloadActivity$NetstateReceiver extends BroadcastReceiver
{
  final OfflineDownloadActivity activity;

  public OfflineDownloadActivity$NetstateReceiver(OfflineDownloadActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    NetworkInfo wifiinfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    // 移动网络与WiFi都未连接时暂停全部下载
    if((mobileInfo == null || !mobileInfo.isConnected()) && (wifiinfo == null || !wifiinfo.isConnected())){
      // The toast is skipped on the first offline event and shown on later ones; every offline
      // event pauses all downloads.
      if(activity.networkAlerted)
        ToastUtil.showToast(activity.context, activity.getString(R.string.no_network), R.drawable.toast_x);
      activity.networkAlerted = true;
      activity.pauseAll();
    }
  }
}
