/*
 * Shows the outcome of a route calculation on the main thread: what 1 means the calculation
 * returned and what 2 means it threw, and both first dismiss the progress dialog. On what 1, the
 * first route in activity.routes replaces any shown MapInfoView and a success toast appears, while
 * a null or empty list gives a failure toast. what 2 always shows the failure toast, and other
 * codes are ignored.
 */
package com.galteno.app.activity;

import android.os.Handler;
import android.os.Message;

import com.amap.api.search.route.Route;
import com.galteno.app.R;
import com.galteno.app.view.MapInfoView;
import com.galteno.app.view.ToastUtil;

final class RouteResultHandler extends Handler 
{
    final GasStationNaviActivity activity;

    RouteResultHandler(GasStationNaviActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg) 
    {
        if (msg.what == 1) 
        {
             if (activity.progressDialog != null) 
             {
                    activity.progressDialog.dismiss();
             }
             Route route = null;
             if (activity.routes != null && activity.routes.size() > 0) 
             {
                 route = (Route) activity.routes.get(0);
                 if(route != null) 
                 {
                     // The old view is hidden before the field is overwritten, since its reference
                     // is lost afterwards.
                     if (activity.infoView != null) 
                     {
                         activity.infoView.hide();
                     }
                     activity.infoView = new MapInfoView(activity.context, activity.map,route);
                     activity.infoView.show();
                 }
                 ToastUtil.show(activity.context, activity.getString(R.string.route_success),
                         R.drawable.icon_dialog_success);
             } else {
                 ToastUtil.show(activity.context, activity
                         .getString(R.string.route_failed),R.drawable.ic_failure);
             }
        } 
        else if (msg.what == 2) 
        {
             if (activity.progressDialog != null) 
             {
                activity.progressDialog.dismiss();
             }
             ToastUtil.show(activity.context, activity
                     .getString(R.string.route_failed),R.drawable.ic_failure);
        }
    }
}
