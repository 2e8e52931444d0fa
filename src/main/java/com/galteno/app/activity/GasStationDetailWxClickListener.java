package com.galteno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.galteno.app.R;
import com.galteno.app.util.AppConstants;
import com.galteno.app.wxapi.WXEntryActivity;
import com.umeng.a.a_2;

/**
 * Opens sharing with the station address, whether or not the user is logged in.
 */
final class GasStationDetailWxClickListener implements View.OnClickListener {
   final GasStationDetailActivity activity;

   GasStationDetailWxClickListener(GasStationDetailActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      GasStationDetailActivity detail = this.activity;
      SharedPreferences settings = this.activity.getSharedPreferences(AppConstants.keyGasStation, Context.MODE_PRIVATE);
      boolean loggedIn = settings.getBoolean(AppConstants.keyIsLogin, false);
      // commentsEnabled is updated here, but it does not affect the share path.
      detail.commentsEnabled = loggedIn;
      Context eventContext = GasStationDetailActivity.currentContext;
      String eventId = AppConstants.gasDetailsShareEvent;
      a_2.a(eventContext, eventId);
      GasStationDetailActivity shareOwner = this.activity;
      Context shareContext = GasStationDetailActivity.currentContext;
      Intent shareIntent = new Intent(shareContext, WXEntryActivity.class);
      shareOwner.intent = shareIntent;
      Intent addressIntent = this.activity.intent;
      String address = this.activity.station.getAddress();
      addressIntent.putExtra("gasAddress", address);
      this.activity.startActivity(this.activity.intent);
      this.activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
   }
}
