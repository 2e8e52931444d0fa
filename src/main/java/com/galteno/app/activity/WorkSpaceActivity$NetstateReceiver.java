package com.galteno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galteno.app.view.LoadingDialog;

/**
 * network receiver. 
 */
public class WorkSpaceActivity$NetstateReceiver extends BroadcastReceiver{

	final WorkSpaceActivity workSpace;
	
	public WorkSpaceActivity$NetstateReceiver(WorkSpaceActivity workSpace) {
		this.workSpace = workSpace;
	}
	
	@Override
	public void onReceive(Context context, Intent intent){
         ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
          NetworkInfo dataNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);    
          NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);   
          // 设备可能没有某种网络类型，此时对应的信息为null
          if((dataNetworkInfo == null || !dataNetworkInfo.isConnected())
        		  && (wifiNetworkInfo == null || !wifiNetworkInfo.isConnected())){   
        	  if (workSpace.progressDialog != null) {
        		  workSpace.progressDialog.dismiss();
        	  }
              
        	  LoadingDialog.showLoading(workSpace.currentContext);
          }
     }
}
