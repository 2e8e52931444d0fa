/*
 * Opens the not-found report screen for the current station when the stored login flag is set,
 * passing the station id as "gasStationId"; otherwise opens LoginActivity with action
 * "nofind_login", the action DetailMenuNofindSubmitTask also uses. Both paths slide the new screen
 * in from the bottom while this one holds, and a_2.a is called with gasDetailsNotFoundEvent before
 * either.
 */
package com.galteno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galteno.app.R;
import com.galteno.app.util.AppConstants;
import com.umeng.a.a_2;

final class GasStationDetailNofindClickListener implements View.OnClickListener {
   final GasStationDetailActivity activity;

   GasStationDetailNofindClickListener(GasStationDetailActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      // loggedIn is refreshed from preferences before it is tested.
      this.activity.loggedIn = this.activity.getSharedPreferences(AppConstants.keyGasStation,
            Context.MODE_PRIVATE).getBoolean(AppConstants.keyIsLogin, false);
      a_2.a(GasStationDetailActivity.currentContext, AppConstants.gasDetailsNotFoundEvent);
      // A missing login flag reads as false, so the login screen is shown.
      if(this.activity.loggedIn) {
         this.activity.intent = new Intent(GasStationDetailActivity.currentContext, DetailMenuNofindActivity.class);
         this.activity.intent.putExtra("gasStationId", this.activity.station.getStationId());
         this.activity.startActivity(this.activity.intent);
         this.activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
      } else {
         this.activity.intent = new Intent(GasStationDetailActivity.currentContext, LoginActivity.class);
         this.activity.intent.setAction("nofind_login");
         this.activity.startActivity(this.activity.intent);
         this.activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
      }
   }
}
