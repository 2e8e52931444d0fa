package com.galteno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.galteno.app.util.AppConstants;
import com.umeng.a.a_2;

import java.io.Serializable;
import java.util.List;

/**
 * Opens price editing if the user is logged in, and login otherwise.
 */
final class GasStationDetailPriceClickListener implements View.OnClickListener {
   final GasStationDetailActivity activity;

   GasStationDetailPriceClickListener(GasStationDetailActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      GasStationDetailActivity detail = this.activity;
      // The login state is read again on every click, so a login elsewhere takes effect at once.
      SharedPreferences settings = this.activity.getSharedPreferences(AppConstants.keyGasStation, 0);
      boolean loggedIn = settings.getBoolean(AppConstants.keyIsLogin, false);
      detail.commentsEnabled = loggedIn;
      Context eventContext = GasStationDetailActivity.currentContext;
      String eventId = AppConstants.gasDetailsErrorEvent;
      a_2.a(eventContext, eventId);
      if(this.activity.commentsEnabled) {
         GasStationDetailActivity priceOwner = this.activity;
         Context priceContext = GasStationDetailActivity.currentContext;
         Intent priceIntent = new Intent(priceContext, DetailMenuPriceActivity.class);
         priceOwner.intent = priceIntent;
         // The reader must use the same count and keys.
         int size = this.activity.station.getGasList().size();
         // The list is passed as "num" plus "list0".."listN-1", and each item must be
         // Serializable.
         this.activity.intent.putExtra("num", size);

         for(int i = 0; i < size; ++i) {
            Intent extrasIntent = this.activity.intent;
            StringBuilder keyBuilder = (new StringBuilder()).append("list");
            String key = keyBuilder.append(i).toString();
            List priceList = this.activity.station.getGasList();
            Serializable price = (Serializable)priceList.get(i);
            extrasIntent.putExtra(key, price);
         }

         Intent stationIntent = this.activity.intent;
         String stationId = this.activity.station.getStationId();
         stationIntent.putExtra("gasStationId", stationId);
         this.activity.startActivity(this.activity.intent);
         this.activity.overridePendingTransition(2130968583, 2130968580);
      } else {
         GasStationDetailActivity loginOwner = this.activity;
         Context loginContext = GasStationDetailActivity.currentContext;
         Intent loginIntent = new Intent(loginContext, LoginActivity.class);
         loginOwner.intent = loginIntent;
         this.activity.intent.setAction("price_login");
         this.activity.startActivity(this.activity.intent);
         this.activity.overridePendingTransition(2130968583, 2130968580);
      }
   }
}
