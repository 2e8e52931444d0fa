/*
 * Submits edited gas prices for a station: onPreExecute shows the waiting dialog, doInBackground
 * sends the station id, changed gas type ids, user id and new prices through GasStationApiClient,
 * and onPostExecute dismisses the dialog and handles the reply. Code 200 finishes the screen with
 * a success toast; codes 40109, 401 and 40112 open LoginActivity with action "price_login"; other
 * codes show the server's message.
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

final class DetailMenuPriceSubmitTask extends AsyncTask {
   final DetailMenuPriceActivity activity;

   DetailMenuPriceSubmitTask(DetailMenuPriceActivity activity) {
      this.activity = activity;
   }

   protected final Object doInBackground(Object... params) {
      // Two Integers give how many leading characters of modifiedGasIds and modifiedPrices to
      // send, e.g. lengths[0] of 3 on "12345" sends "123"; a length past the string's end throws
      // in the background thread.
      Integer[] lengths = (Integer[])params;
      // Built from the activity itself, while the dialog and toasts use currentContext.
      GasStationApiClient client = new GasStationApiClient(this.activity);
      HashMap requestParams = new HashMap();
      requestParams.put("ACCESS_TOKEN", "YOUR_ACCESS_TOKEN");
      requestParams.put("GasStationId", this.activity.gasStationId);
      requestParams.put("GasTypeId", this.activity.modifiedGasIds.substring(0, lengths[0].intValue()));
      requestParams.put("UserId", this.activity.prefs.getString(AppConstants.keyUserId, ""));
      requestParams.put("NewPrice", this.activity.modifiedPrices.substring(0, lengths[1].intValue()));
      requestParams.put("Auth", AppConstants.currentAuth);
      this.activity.submitResult = client.updateGasPrice(requestParams);
      return this.activity.submitResult;
   }

   protected final void onPostExecute(Object value) {
      ResultInfo response = (ResultInfo)value;
      super.onPostExecute(response);
      if(WaitingDialog.getInstance(DetailMenuPriceActivity.currentContext) != null) {
         WaitingDialog.getInstance(DetailMenuPriceActivity.currentContext).dismiss();
      }

      if(response != null) {
         if(response.getCode() == 200) {
            ToastUtil.show(DetailMenuPriceActivity.currentContext, this.activity.getString(R.string.price_submit_success), R.drawable.icon_dialog_success);
            this.activity.finish();
            this.activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
         } else if(response.getCode() != 40109 && response.getCode() != 401 && response.getCode() != 40112) {
            ToastUtil.show(DetailMenuPriceActivity.currentContext, response.getMessage(), R.drawable.icon_dialog_fail);
         } else {
            // The price screen stays beneath the login screen rather than being finished.
            this.activity.launchIntent = new Intent(DetailMenuPriceActivity.currentContext, LoginActivity.class);
            this.activity.launchIntent.setAction("price_login");
            this.activity.startActivity(this.activity.launchIntent);
            this.activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
         }
      } else {
         // Unlike the comment and not-found tasks, a null response still shows a failure toast.
         ToastUtil.show(DetailMenuPriceActivity.currentContext, this.activity.getString(R.string.price_submit_failed), R.drawable.icon_dialog_fail);
      }
   }

   protected final void onPreExecute() {
      if(WaitingDialog.getInstance(DetailMenuPriceActivity.currentContext) != null) {
         WaitingDialog.getInstance(DetailMenuPriceActivity.currentContext).show(this.activity.getString(R.string.price_submitting));
      }

      super.onPreExecute();
   }
}
