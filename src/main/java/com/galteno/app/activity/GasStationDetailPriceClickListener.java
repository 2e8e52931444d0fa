/*
 * Opens the price edit screen for the current station when logged in, otherwise LoginActivity with
 * action "price_login", the action DetailMenuPriceSubmitTask also sets. The login flag is read
 * again from preferences on each click, and a_2.a gets gasDetailsErrorEvent first.
 */
package com.galteno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galteno.app.R;
import com.galteno.app.util.AppConstants;
import com.umeng.a.a_2;

import java.io.Serializable;

final class GasStationDetailPriceClickListener implements View.OnClickListener {
   final GasStationDetailActivity activity;

   GasStationDetailPriceClickListener(GasStationDetailActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.loggedIn = this.activity.getSharedPreferences(AppConstants.keyGasStation,
            Context.MODE_PRIVATE).getBoolean(AppConstants.keyIsLogin, false);
      a_2.a(GasStationDetailActivity.currentContext, AppConstants.gasDetailsErrorEvent);
      if(this.activity.loggedIn) {
         this.activity.intent = new Intent(GasStationDetailActivity.currentContext, DetailMenuPriceActivity.class);
         // The gas list goes as "num" plus one extra per entry, "list0" up to "list" + (num - 1),
         // so the receiver must read num first; e.g. three entries give list0, list1 and list2.
         // Each entry must be Serializable or the cast throws.
         int size = this.activity.station.getGasList().size();
         this.activity.intent.putExtra("num", size);

         for(int i = 0; i < size; ++i) {
            this.activity.intent.putExtra("list" + i, (Serializable)this.activity.station.getGasList().get(i));
         }

         this.activity.intent.putExtra("gasStationId", this.activity.station.getStationId());
         this.activity.startActivity(this.activity.intent);
         this.activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
      } else {
         this.activity.intent = new Intent(GasStationDetailActivity.currentContext, LoginActivity.class);
         this.activity.intent.setAction("price_login");
         this.activity.startActivity(this.activity.intent);
         this.activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
      }
   }
}
