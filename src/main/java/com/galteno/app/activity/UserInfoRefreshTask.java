package com.galteno.app.activity;

import android.os.Message;

import java.util.HashMap;

import com.galteno.app.model.CountedLabel;
import com.galteno.app.model.StationSummary;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.GasJsonParser;

/**
 * Runs the login call off the main thread and reports the outcome to messageHandler: what 0 on
 * success, what 1 with the result label otherwise.
 */
final class UserInfoRefreshTask implements Runnable {

    final UserCenterActivity activity;
    private final String accessToken;
    private final String authCode;

    UserInfoRefreshTask(UserCenterActivity userCenterActivity, String token, String auth) {
        activity = userCenterActivity;
        accessToken = token;
        authCode = auth;
    }

    @Override
    public final void run() {
        try {
            // Waits one second before logging in; an interrupt only logs and the login still goes
            // ahead.
            Thread.sleep(1000L);
        } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
        }
        HashMap hashmap = new HashMap();
        hashmap = activity.accountStore.login(GasJsonParser
                .buildAuthParams("YOUR_APP_ID", accessToken, authCode, "aaa",
                        CommonUtils.getDeviceId(activity.context)));
        activity.userProfile = (CountedLabel) hashmap.get("result");
        Message message = new Message();
        // A count of 200 means success; any other value is passed to the handler for display.
        if (activity.userProfile.getCount() == 200) {
            activity.userAccount = (StationSummary) hashmap.get("user");
            message.what = 0;
        } else {
            message.obj = activity.userProfile;
            message.what = 1;
        }
        activity.messageHandler.sendMessage(message);
        return;
    }
}
