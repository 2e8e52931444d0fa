/*
 * Opens WXEntryActivity with the station's address as "gasAddress" on every click, logged in or
 * not, after calling a_2.a with gasDetailsShareEvent.
 */
package com.galteno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galteno.app.R;
import com.galteno.app.util.AppConstants;
import com.galteno.app.wxapi.WXEntryActivity;
import com.umeng.a.a_2;

final class GasStationDetailWxClickListener implements View.OnClickListener {
   final GasStationDetailActivity activity;

   GasStationDetailWxClickListener(GasStationDetailActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      // loggedIn is updated here, but it does not affect the share path.
      this.activity.loggedIn = this.activity.getSharedPreferences(AppConstants.keyGasStation,
            Context.MODE_PRIVATE).getBoolean(AppConstants.keyIsLogin, false);
      a_2.a(GasStationDetailActivity.currentContext, AppConstants.gasDetailsShareEvent);
      // The intent is stored in the activity's shared intent field, which the other detail
      // listeners also overwrite.
      this.activity.intent = new Intent(GasStationDetailActivity.currentContext, WXEntryActivity.class);
      this.activity.intent.putExtra("gasAddress", this.activity.station.getAddress());
      this.activity.startActivity(this.activity.intent);
      // The new screen slides in from the bottom while this one holds, matching the other detail
      // actions.
      this.activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
   }
}
