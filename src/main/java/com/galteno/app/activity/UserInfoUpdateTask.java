/*
 * Saves edited profile fields in the background and reports the outcome once all pending saves are
 * done. doInBackground builds the request from six strings, in the order buildUserInfoParams takes
 * them, and calls the activity's dataStore. onPostExecute decrements the same pendingSaves counter
 * as HeaderUploadTask, so whichever task finishes last dismisses the waiting dialog and gives
 * feedback.
 */
package com.galteno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import java.util.Map;

import com.galteno.app.R;
import com.galteno.app.model.ResultInfo;
import com.galteno.app.util.GasJsonParser;
import com.galteno.app.view.WaitingDialog;
import com.galteno.app.view.ToastUtil;

final class UserInfoUpdateTask extends AsyncTask {

    final UserInfoEditorActivity activity;

    UserInfoUpdateTask(UserInfoEditorActivity userInfoEditorActivity) {
        activity = userInfoEditorActivity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String args[] = (String[]) params;
        // All six array entries are read, so passing fewer than six strings throws
        // ArrayIndexOutOfBoundsException on the background thread.
        Map userInfoParams = GasJsonParser.buildUserInfoParams(args[0], args[1], args[2], args[3], args[4], args[5]);
        return activity.dataStore.updateUserInfo(userInfoParams);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Map map = (Map) obj;
        // Shares the pendingSaves countdown with the header upload, so the dialog closes only after
        // both tasks finish.
        activity.pendingSaves = -1 + activity.pendingSaves;
        if (activity.pendingSaves == 0) {
            if (WaitingDialog.getInstance(BaseActivity.currentContext) != null) {
                WaitingDialog.getInstance(BaseActivity.currentContext);
                WaitingDialog.dismiss();
            }
            // A null map or a reply without a result skips any feedback, although the dialog has
            // already been dismissed.
            if (map != null) {
                ResultInfo result = (ResultInfo) map.get("Result");
                // Code 200 shows the update-success toast, and closes the editor only if
                // infoChanged was set, clearing that flag first.
                if (result != null && result.getCode() == 200) {
                    ToastUtil.show(activity, activity.getResources().getString(
                            R.string.update_success), R.drawable.toast_succeed);
                    if (activity.infoChanged) {
                        activity.infoChanged = false;
                        if (this != null) {
                            activity.finishWithBackAnimation();
                        }
                    }
                } else if (result != null && (result.getCode() == 401
                        || result.getCode() == 40104 || result.getCode() == 40112)) {
                    // Auth codes open LoginActivity with an action string naming this flow, then
                    // apply the right-in, left-out slide.
                    activity.cityIntent = new Intent(UserInfoEditorActivity.currentContext,
                            LoginActivity.class);
                    activity.cityIntent.setAction("Auth_updateUserHeader_return_UserEditor");
                    ((Activity) UserInfoEditorActivity.currentContext)
                            .startActivity(activity.cityIntent);
                    ((Activity) UserInfoEditorActivity.currentContext).overridePendingTransition(
                            R.anim.right_in, R.anim.left_out);
                } else if (result != null) {
                    // Any other code shows the server's own message.
                    ToastUtil.show(activity, result.getMessage(), R.drawable.toast_info);
                }
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
