/*
 * Submits a user comment on a gas station: onPreExecute shows the waiting dialog, doInBackground
 * posts the comment through GasStationApiClient, and onPostExecute dismisses the dialog and
 * handles the response, which is also kept in the activity's submitResult. Code 200 closes the
 * screen with a success toast, codes 40109, 401 and 40112 open LoginActivity with action
 * "comment_login", and any other code shows the server's message.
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

final class DetailMenuCommentSubmitTask extends AsyncTask {
   final DetailMenuCommentActivity activity;

   DetailMenuCommentSubmitTask(DetailMenuCommentActivity activity) {
      this.activity = activity;
   }

   protected final Object doInBackground(Object... params) {
      // Expects three Strings: the station id, sent as both GasStationId and objId, then the
      // comment content, then the json value.
      String[] args = (String[])params;
      GasStationApiClient client = new GasStationApiClient(DetailMenuCommentActivity.currentContext);
      HashMap requestParams = new HashMap();
      requestParams.put("ACCESS_TOKEN", "YOUR_ACCESS_TOKEN");
      requestParams.put("GasStationId", args[0]);
      requestParams.put("objId", args[0]);
      requestParams.put("Content", args[1]);
      requestParams.put("json", args[2]);
      // currentAuth is read when the task runs, so a login finished before execute is picked up.
      requestParams.put("Auth", AppConstants.currentAuth);
      this.activity.submitResult = client.addComment(requestParams);
      return this.activity.submitResult;
   }

   protected final void onPostExecute(Object value) {
      ResultInfo response = (ResultInfo)value;
      super.onPostExecute(response);
      if(WaitingDialog.getInstance(DetailMenuCommentActivity.currentContext) != null) {
         WaitingDialog.getInstance(DetailMenuCommentActivity.currentContext).dismiss();
      }

      // A null response only dismisses the dialog; no toast is shown.
      if(response != null) {
         if(response.getCode() == 200) {
            ToastUtil.show(DetailMenuCommentActivity.currentContext, this.activity.getString(R.string.comment_submit_success), R.drawable.icon_dialog_success);
            this.activity.finish();
            this.activity.overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
         } else if(response.getCode() != 40109 && response.getCode() != 401 && response.getCode() != 40112) {
            ToastUtil.show(DetailMenuCommentActivity.currentContext, response.getMessage(), R.drawable.icon_dialog_fail);
         } else {
            // The comment screen is left open beneath the login screen, while the success path
            // finishes it.
            this.activity.intent = new Intent(DetailMenuCommentActivity.currentContext, LoginActivity.class);
            this.activity.intent.setAction("comment_login");
            this.activity.startActivity(this.activity.intent);
            this.activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
         }

      }
   }

   protected final void onPreExecute() {
      if(WaitingDialog.getInstance(DetailMenuCommentActivity.currentContext) != null) {
         WaitingDialog.getInstance(DetailMenuCommentActivity.currentContext).show(this.activity.getString(R.string.comment_submitting));
      }

      super.onPreExecute();
   }
}
