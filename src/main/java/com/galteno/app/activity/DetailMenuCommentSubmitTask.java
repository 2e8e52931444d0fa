package com.galteno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.galteno.app.api.GasStationApiClient;
import com.galteno.app.model.CountedLabel;
import com.galteno.app.util.AppConstants;
import com.galteno.app.view.LoadingDialog2;
import com.galteno.app.view.ToastUtil;

import java.util.HashMap;

/**
 * Posts a comment for a station and reports the result.
 */
final class DetailMenuCommentSubmitTask extends AsyncTask {
   final DetailMenuCommentActivity activity;

   DetailMenuCommentSubmitTask(DetailMenuCommentActivity activity) {
      this.activity = activity;
   }

   protected final Object doInBackground(Object... params) {
      // args holds the station id, the content and the json, in that order.
      String[] args = (String[])params;
      GasStationApiClient client = new GasStationApiClient(DetailMenuCommentActivity.currentContext);
      HashMap requestParams = new HashMap();
      requestParams.put("ACCESS_TOKEN", "YOUR_ACCESS_TOKEN");
      String stationId = args[0];
      requestParams.put("GasStationId", stationId);
      // objId is given the same value as GasStationId.
      String objectId = args[0];
      requestParams.put("objId", objectId);
      String content = args[1];
      requestParams.put("Content", content);
      String json = args[2];
      requestParams.put("json", json);
      requestParams.put("Auth", AppConstants.currentAuth);
      CountedLabel response = client.addComment(requestParams);
      // The response is also stored on the activity, so the activity sees it even before
      // onPostExecute.
      this.activity.gasInfo = response;
      return this.activity.gasInfo;
   }

   protected final void onPostExecute(Object value) {
      CountedLabel response = (CountedLabel)value;
      super.onPostExecute(response);
      // The loading dialog is closed whatever the outcome.
      if(LoadingDialog2.getInstance(DetailMenuCommentActivity.currentContext) != null) {
         LoadingDialog2 loading = LoadingDialog2.getInstance(DetailMenuCommentActivity.currentContext);
         loading.dismiss();
      }

      // A null response closes the dialog but shows nothing.
      if(response != null) {
         // On success, a fixed string is shown and the screen closes.
         if(response.getCount() == 200) {
            Context successContext = DetailMenuCommentActivity.currentContext;
            String successMessage = this.activity.getString(2131361924);
            int successIcon = 2130837806;
            ToastUtil.show(successContext, successMessage, successIcon);
            this.activity.finish();
            this.activity.overridePendingTransition(2130968580, 2130968584);
         } else if(response.getCount() != 40109 && response.getCount() != 401 && response.getCount() != 40112) {
            Context errorContext = DetailMenuCommentActivity.currentContext;
            String errorMessage = response.getLabel();
            int errorIcon = 2130837805;
            ToastUtil.show(errorContext, errorMessage, errorIcon);
         } else {
            DetailMenuCommentActivity commentActivity = this.activity;
            Context loginContext = DetailMenuCommentActivity.currentContext;
            Intent loginIntent = new Intent(loginContext, LoginActivity.class);
            commentActivity.intent = loginIntent;
            this.activity.intent.setAction("comment_login");
            DetailMenuCommentActivity starter = this.activity;
            Intent startIntent = this.activity.intent;
            starter.startActivity(startIntent);
            this.activity.overridePendingTransition(2130968583, 2130968580);
         }

      }
   }

   protected final void onPreExecute() {
      if(LoadingDialog2.getInstance(DetailMenuCommentActivity.currentContext) != null) {
         LoadingDialog2 loading = LoadingDialog2.getInstance(DetailMenuCommentActivity.currentContext);
         String message = this.activity.getString(2131361926);
         loading.show(message);
      }

      super.onPreExecute();
   }
}
