package com.galteno.app.activity;

import android.os.Message;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.route.Route;
import com.galteno.app.R;

/**
 * Calculates a route off the main thread and reports to RouteResultHandler.
 */
final class RouteCalcTask implements Runnable {
    private final Route.FromAndTo fromTo;
    final GasStationNaviActivity activity;

    RouteCalcTask(GasStationNaviActivity activity, Route.FromAndTo fromTo) {
        this.activity = activity;
        this.fromTo = fromTo;
    }

    @Override
    public final void run() 
    {
        try {
            activity.routes = Route.calculateRoute(activity.context,
                  fromTo, 10);
               // No message is sent if the progress dialog was already closed, so a cancelled
               // request shows no result; the handler reports a missing or empty route.
               if (activity.progressDialog.isShowing()) 
               {
                  activity.handler.sendMessage(Message.obtain(activity.handler, 1));
               }
        } catch (AMapException e) 
        { 
             Message msg = new Message();
             msg.what = 2;
             // The handler for what 2 ignores obj and reads its own string.
             msg.obj = activity.getString(R.string.route_failed);
             activity.handler.sendMessage(msg);
        }
    }
}
