/*
 * Reports a gas station as not found: the waiting dialog opens, doInBackground sends the station
 * id, stored user id and a fixed description through GasStationApiClient, and onPostExecute closes
 * the dialog and acts on the code. Codes 40109, 401 and 40112 open LoginActivity with action
 * "nofind_login", the action GasStationDetailNofindClickListener uses when not logged in; any
 * other non-200 code shows the server's message.
 */
package com.galteno.app.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.galteno.app.R;
import com.galteno.app.api.GasStationApiClient;
import com.galteno.app.model.ResultInfo;
import com.galteno.app.util.AppConstants;
import com.galteno.app.view.WaitingDialog;
import com.galteno.app.view.ToastUtil;

import java.util.HashMap;

final class DetailMenuNofindSubmitTask extends AsyncTask {
   final DetailMenuNofindActivity activity;

   DetailMenuNofindSubmitTask(DetailMenuNofindActivity activity) {
      this.activity = activity;
   }

   protected final Object doInBackground(Object... params) {
      // Only args[0], the station id, is read.
      String[] args = (String[])params;
      GasStationApiClient client = new GasStationApiClient(DetailMenuNofindActivity.currentContext);
      HashMap requestParams = new HashMap();
      requestParams.put("ACCESS_TOKEN", "YOUR_ACCESS_TOKEN");
      requestParams.put("GasStationId", args[0]);
      // An absent user id is sent as an empty string.
      requestParams.put("UserId", this.activity.prefs.getString(AppConstants.keyUserId, ""));
      requestParams.put("Describe", this.activity.getResources().getString(R.string.nofind_describe));
      requestParams.put("Auth", AppConstants.currentAuth);
      // Kept on the activity as well as returned to onPostExecute.
      this.activity.submitResult = client.submitNonexistentGasStation(requestParams);
      return this.activity.submitResult;
   }

   protected final void onPostExecute(Object value) {
      ResultInfo response = (ResultInfo)value;
      super.onPostExecute(response);
      WaitingDialog.getInstance(DetailMenuNofindActivity.currentContext).dismiss();
      // A null response closes the dialog and shows nothing.
      if(response != null) {
         // On success the server's message is shown, where the comment and price tasks show a fixed
         // string.
         if(response.getCode() == 200) {
            ToastUtil.show(DetailMenuNofindActivity.currentContext, response.getMessage(), R.drawable.icon_dialog_success);
            this.activity.finish();
            this.activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
         } else if(response.getCode() != 40109 && response.getCode() != 401 && response.getCode() != 40112) {
            ToastUtil.show(DetailMenuNofindActivity.currentContext, response.getMessage(), R.drawable.icon_dialog_fail);
         } else {
            // The report screen stays open beneath the login screen.
            this.activity.intent = new Intent(DetailMenuNofindActivity.currentContext, LoginActivity.class);
            this.activity.intent.setAction("nofind_login");
            this.activity.startActivity(this.activity.intent);
            this.activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
         }

      }
   }

   protected final void onPreExecute() {
      WaitingDialog.getInstance(DetailMenuNofindActivity.currentContext).show(this.activity.getString(R.string.nofind_submitting));
      super.onPreExecute();
   }
}
