package com.galteno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.galteno.app.api.GasStationApiClient;
import com.galteno.app.model.CountedLabel;
import com.galteno.app.util.AppConstants;
import com.galteno.app.view.LoadingDialog2;
import com.galteno.app.view.ToastUtil;

import java.util.HashMap;

/**
 * Sends the changed prices. params holds two lengths used to cut the id and price strings.
 */
final class DetailMenuPriceSubmitTask extends AsyncTask {
   final DetailMenuPriceActivity activity;

   DetailMenuPriceSubmitTask(DetailMenuPriceActivity activity) {
      this.activity = activity;
   }

   protected final Object doInBackground(Object... params) {
      Integer[] lengths = (Integer[])params;
      GasStationApiClient client = new GasStationApiClient(this.activity);
      HashMap requestParams = new HashMap();
      requestParams.put("ACCESS_TOKEN", "YOUR_ACCESS_TOKEN");
      String stationId = this.activity.gasStationId;
      requestParams.put("GasStationId", stationId);
      String gasIds = this.activity.modifiedGasIds;
      int gasIdsLength = lengths[0].intValue();
      // lengths[0] must not be longer than modifiedGasIds, or substring throws.
      String gasTypeIds = gasIds.substring(0, gasIdsLength);
      requestParams.put("GasTypeId", gasTypeIds);
      SharedPreferences settings = this.activity.prefs;
      String userId = settings.getString(AppConstants.keyUserId, "");
      requestParams.put("UserId", userId);
      String prices = this.activity.modifiedPrices;
      int pricesLength = lengths[1].intValue();
      // lengths[1] is applied in the same way to modifiedPrices.
      String newPrices = prices.substring(0, pricesLength);
      requestParams.put("NewPrice", newPrices);
      requestParams.put("Auth", AppConstants.currentAuth);
      CountedLabel response = client.updateGasPrice(requestParams);
      this.activity.priceModel = response;
      return this.activity.priceModel;
   }

   protected final void onPostExecute(Object value) {
      CountedLabel response = (CountedLabel)value;
      super.onPostExecute(response);
      if(LoadingDialog2.getInstance(DetailMenuPriceActivity.currentContext) != null) {
         LoadingDialog2 loading = LoadingDialog2.getInstance(DetailMenuPriceActivity.currentContext);
         loading.dismiss();
      }

      // This is the only submit task that shows a failure toast when the response is null.
      if(response != null) {
         if(response.getCount() == 200) {
            Context successContext = DetailMenuPriceActivity.currentContext;
            String successMessage = this.activity.getString(2131361935);
            int successIcon = 2130837806;
            ToastUtil.show(successContext, successMessage, successIcon);
            this.activity.finish();
            this.activity.overridePendingTransition(2130968580, 2130968584);
         } else if(response.getCount() != 40109 && response.getCount() != 401 && response.getCount() != 40112) {
            Context errorContext = DetailMenuPriceActivity.currentContext;
            String errorMessage = response.getLabel();
            int errorIcon = 2130837805;
            ToastUtil.show(errorContext, errorMessage, errorIcon);
         } else {
            DetailMenuPriceActivity priceActivity = this.activity;
            Context loginContext = DetailMenuPriceActivity.currentContext;
            Intent loginIntent = new Intent(loginContext, LoginActivity.class);
            priceActivity.launchIntent = loginIntent;
            this.activity.launchIntent.setAction("price_login");
            this.activity.startActivity(this.activity.launchIntent);
            this.activity.overridePendingTransition(2130968583, 2130968580);
         }
      } else {
         Context failureContext = DetailMenuPriceActivity.currentContext;
         String failureMessage = this.activity.getString(2131361863);
         int failureIcon = 2130837805;
         ToastUtil.show(failureContext, failureMessage, failureIcon);
      }
   }

   protected final void onPreExecute() {
      if(LoadingDialog2.getInstance(DetailMenuPriceActivity.currentContext) != null) {
         LoadingDialog2 loading = LoadingDialog2.getInstance(DetailMenuPriceActivity.currentContext);
         String message = this.activity.getString(2131361936);
         loading.show(message);
      }

      super.onPreExecute();
   }
}
