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
 * Reports a station as not found, using the stored user id.
 */
final class DetailMenuNofindSubmitTask extends AsyncTask {
   final DetailMenuNofindActivity activity;

   DetailMenuNofindSubmitTask(DetailMenuNofindActivity activity) {
      this.activity = activity;
   }

   protected final Object doInBackground(Object... params) {
      String[] args = (String[])params;
      GasStationApiClient client = new GasStationApiClient(DetailMenuNofindActivity.currentContext);
      HashMap requestParams = new HashMap();
      requestParams.put("ACCESS_TOKEN", "YOUR_ACCESS_TOKEN");
      String stationId = args[0];
      requestParams.put("GasStationId", stationId);
      SharedPreferences settings = this.activity.prefs;
      // If no user id is stored, an empty string is sent.
      String userId = settings.getString(AppConstants.keyUserId, "");
      requestParams.put("UserId", userId);
      // The description is a fixed resource string, not something the user typed.
      String describe = this.activity.getResources().getString(2131361825);
      requestParams.put("Describe", describe);
      requestParams.put("Auth", AppConstants.currentAuth);
      CountedLabel response = client.submitNonexistentGasStation(requestParams);
      this.activity.gasInfo = response;
      return this.activity.gasInfo;
   }

   protected final void onPostExecute(Object value) {
      CountedLabel response = (CountedLabel)value;
      super.onPostExecute(response);
      // Unlike the comment task, this does not check getInstance for null.
      LoadingDialog2 loading = LoadingDialog2.getInstance(DetailMenuNofindActivity.currentContext);
      loading.dismiss();
      if(response != null) {
         // On success the server's label is shown, where the comment and price tasks show a fixed
         // string.
         if(response.getCount() == 200) {
            Context successContext = DetailMenuNofindActivity.currentContext;
            String successMessage = response.getLabel();
            int successIcon = 2130837806;
            ToastUtil.show(successContext, successMessage, successIcon);
            this.activity.finish();
            this.activity.overridePendingTransition(2130968580, 2130968584);
         } else if(response.getCount() != 40109 && response.getCount() != 401 && response.getCount() != 40112) {
            Context errorContext = DetailMenuNofindActivity.currentContext;
            String errorMessage = response.getLabel();
            int errorIcon = 2130837805;
            ToastUtil.show(errorContext, errorMessage, errorIcon);
         } else {
            DetailMenuNofindActivity nofindActivity = this.activity;
            Context loginContext = DetailMenuNofindActivity.currentContext;
            Intent loginIntent = new Intent(loginContext, LoginActivity.class);
            nofindActivity.intent = loginIntent;
            this.activity.intent.setAction("nofind_login");
            DetailMenuNofindActivity starter = this.activity;
            Intent startIntent = this.activity.intent;
            starter.startActivity(startIntent);
            this.activity.overridePendingTransition(2130968583, 2130968580);
         }

      }
   }

   protected final void onPreExecute() {
      LoadingDialog2 loading = LoadingDialog2.getInstance(DetailMenuNofindActivity.currentContext);
      String message = this.activity.getString(2131361918);
      loading.show(message);
      super.onPreExecute();
   }
}
