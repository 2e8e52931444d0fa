package com.galteno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * A network counts as lost only when neither the mobile nor the wifi connection is connected; a
 * null NetworkInfo counts as not connected.
 */
public class CloudSyncActivity$NetstateReceiver extends BroadcastReceiver {

    final CloudSyncActivity activity;

    public CloudSyncActivity$NetstateReceiver( CloudSyncActivity activity ) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive( Context context, Intent intent ) {
        ConnectivityManager connectivityManager = ( ConnectivityManager ) context.getSystemService( Context.CONNECTIVITY_SERVICE );
        NetworkInfo gprs = connectivityManager.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );
        NetworkInfo wifi = connectivityManager.getNetworkInfo( ConnectivityManager.TYPE_WIFI );

        if ( ( gprs == null || !gprs.isConnected( ) ) && ( wifi == null || !wifi.isConnected( ) ) ) {  //网络不可用

            CloudSyncActivity.animateSlideRight( activity );

            // Any running sync task is cancelled with interruption allowed.
            if ( activity.syncTask != null ) activity.syncTask.cancel( true );

            // If the sync was already cancelled, nothing else happens. Otherwise the panel
            // restarts from the distance matching current progress and moves to 90 dp in mode 4.
            if( !activity.syncCancelled ){
            
                CloudSyncActivity.cancelPanelAnimation( activity );

                activity.animatePanel( CloudSyncActivity.remainingDistance( activity.progressCount ), 90, 1000, 4 );
            }

        }
    }
	
}
