package com.galteno.app.activity;

import android.os.Message;

import java.util.HashMap;

import com.galteno.app.model.ResultInfo;
import com.galteno.app.model.UserInfo;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.GasJsonParser;

/**
 * Runs the login call off the main thread and reports the outcome to messageHandler: what 0 on
 * success, what 1 with the result message otherwise.
 */
final class UserCenterLoginRunnable implements Runnable {

    final UserCenterActivity activity;
    private final String account;
    private final String password;

    UserCenterLoginRunnable(UserCenterActivity userCenterActivity, String name, String pwd) {
        activity = userCenterActivity;
        account = name;
        password = pwd;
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
        // The login call runs on this worker thread. The returned map is always read for "result",
        // and it is read for "user" only on success.
        HashMap hashmap = activity.accountStore.login(GasJsonParser
                .buildAuthParams("YOUR_APP_ID", account, password, "aaa",
                        CommonUtils.getDeviceId(activity.context)));
        // loginResult and userAccount are written before sendMessage, so the handler sees them
        // when it processes the message.
        activity.loginResult = (ResultInfo) hashmap.get("result");
        Message message = new Message();
        // A code of 200 means success; any other value is passed to the handler for display.
        if (activity.loginResult.getCode() == 200) {
            activity.userAccount = (UserInfo) hashmap.get("user");
            message.what = 0;
        } else {
            message.obj = activity.loginResult;
            message.what = 1;
        }
        activity.messageHandler.sendMessage(message);
    }
}
