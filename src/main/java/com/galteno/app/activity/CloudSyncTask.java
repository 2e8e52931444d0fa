/*
 * Runs a cloud sync of gas records for CloudSyncActivity: the background step sends three string
 * arguments to the activity's data store, and the UI step reacts to the returned map. The map's
 * "Result" entry picks the outcome: code 200 shows, time-stamps and saves the records under
 * "syncGasRecords"; codes 401, 40104, 40112 and 40110 replace the screen with LoginActivity; code
 * 500 and every other case call a_2.a and run the panel animation. A null map from the background
 * step leaves the UI untouched.
 */
package com.galteno.app.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.galteno.app.R;
import com.galteno.app.model.ResultInfo;
import com.galteno.app.model.GasRecordCarRepository;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.GasJsonParser;
import com.umeng.a.a_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CloudSyncTask extends AsyncTask {
   final CloudSyncActivity activity;

   CloudSyncTask(CloudSyncActivity activity) {
      this.activity = activity;
   }

   /**
    * Must be started with at least three Strings; when syncDone is already set the request is
    * skipped and null is returned, which onPostExecute ignores.
    */
   protected final Object doInBackground(Object... params) {
      String[] args = (String[])params;
      Object result = null;
      if(!this.activity.syncDone) {
         Map syncParams = GasJsonParser.buildSyncParams(args[0], args[1], args[2]);
         result = this.activity.dataStore.syncGasRecords(syncParams);
      }

      return result;
   }

   protected final void onPostExecute(Object value) {
      Map resultMap = (Map)value;
      if(resultMap != null) {
         // Set for every non-null result, before the status code is checked.
         this.activity.syncCancelled = true;
         ResultInfo status = (ResultInfo)resultMap.get("Result");
         if(status != null && status.getCode() == 200) {
            CloudSyncActivity.cancelPanelAnimation(this.activity);
            this.activity.startTimer();
            // The interval comes from the progress still remaining, e.g. progressCount 40 gives
            // computeInterval(2, 60).
            int interval = CloudSyncActivity.computeInterval(2, 100 - this.activity.progressCount);
            this.activity.restartSyncTimer(2, interval);
            this.activity.animatePanel(CloudSyncActivity.remainingDistance(this.activity.progressCount), 187, 1000, 2);
            ArrayList records = (ArrayList)resultMap.get("syncGasRecords");
            CloudSyncActivity.showRecordList(this.activity, records);
            String updateTime = CommonUtils.formatDateByMode("123", 3);
            this.activity.preferences.edit().putString(AppConstants.keySyncUpdateTime, updateTime).commit();
            // The footer shows the stored time after the prefix meaning "last updated at".
            this.activity.footerText.setText("最后更新于" + updateTime);
            GasRecordCarRepository.saveCars(records, this.activity);
         } else if(status != null && (status.getCode() == 401 || status.getCode() == 40104 || status.getCode() == 40112 || status.getCode() == 40110)) {
            Intent loginIntent = new Intent(this.activity, LoginActivity.class);
            loginIntent.setAction("Sync_Cloud_Auth");
            this.activity.startActivity(loginIntent);
            this.activity.finish();
            this.activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
         } else if(status != null && status.getCode() == 500) {
            a_2.a(this.activity.context, AppConstants.oilConsumptionServerDownBtn);
            this.activity.animatePanel(CloudSyncActivity.remainingDistance(this.activity.progressCount), 90, 1000, 5);
         } else {
            a_2.a(this.activity.context, AppConstants.oilConsumptionServerDownBtn);
            CloudSyncActivity.cancelPanelAnimation(this.activity);
            this.activity.animatePanel(CloudSyncActivity.remainingDistance(this.activity.progressCount), 90, 1000, 5);
         }

      }
   }

   protected final void onPreExecute() {
      super.onPreExecute();
   }
}
