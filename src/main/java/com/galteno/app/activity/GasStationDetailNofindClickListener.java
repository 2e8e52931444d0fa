package com.galteno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.galteno.app.R;
import com.galteno.app.util.AppConstants;
import com.umeng.a.a_2;

/**
 * Opens the not-found report when logged in, and login otherwise.
 */
final class GasStationDetailNofindClickListener implements View.OnClickListener {
   final GasStationDetailActivity activity;

   GasStationDetailNofindClickListener(GasStationDetailActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      GasStationDetailActivity detail = this.activity;
      SharedPreferences settings = this.activity.getSharedPreferences(AppConstants.keyGasStation, Context.MODE_PRIVATE);
      boolean loggedIn = settings.getBoolean(AppConstants.keyIsLogin, false);
      // commentsEnabled is refreshed from preferences before it is tested.
      detail.commentsEnabled = loggedIn;
      Context eventContext = GasStationDetailActivity.currentContext;
      // The event is logged before the branch, so clicks from logged-out users are counted too.
      String eventId = AppConstants.gasDetailsNotFoundEvent;
      a_2.a(eventContext, eventId);
      if(this.activity.commentsEnabled) {
         GasStationDetailActivity nofindOwner = this.activity;
         Context nofindContext = GasStationDetailActivity.currentContext;
         Intent nofindIntent = new Intent(nofindContext, DetailMenuNofindActivity.class);
         nofindOwner.intent = nofindIntent;
         Intent stationIntent = this.activity.intent;
         String stationId = this.activity.station.getStationId();
         stationIntent.putExtra("gasStationId", stationId);
         this.activity.startActivity(this.activity.intent);
         this.activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
      } else {
         GasStationDetailActivity loginOwner = this.activity;
         Context loginContext = GasStationDetailActivity.currentContext;
         Intent loginIntent = new Intent(loginContext, LoginActivity.class);
         loginOwner.intent = loginIntent;
         this.activity.intent.setAction("nofind_login");
         this.activity.startActivity(this.activity.intent);
         this.activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
      }
   }
}
