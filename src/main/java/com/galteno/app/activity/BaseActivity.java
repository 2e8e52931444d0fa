/*
 * Base for the app's activities. It keeps a static reference to the most recently created or
 * resumed activity, offers finish helpers that pair finish with an exit animation, and listens for
 * the "ExitApp" broadcast only while resumed. Registration in onResume and unregistration in
 * onPause must stay paired, because unregistering a receiver that is not registered throws
 * IllegalArgumentException.
 */
package com.galteno.app.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.galteno.app.R;
import com.galteno.app.util.LogUtil;

/** 所有Activity的基类 */
public class BaseActivity extends Activity {

    // 当前上下文
    public static Context currentContext;

    public static Context getCurrentContext() {
        return currentContext;
    }

    /**
     * Built with this activity and registered only between onResume and onPause.
     */
    protected BroadcastReceiver exitReceiver = new FinishActivityReceiver(this);

    protected final void finishWithForwardAnimation() {
        this.finish();
        // Enter animation 0 means no animation for the activity that is revealed; only the exit
        // animation plays.
        this.overridePendingTransition(0, R.anim.base_forward_exit);
    }

    protected final void finishWithBackAnimation() {
        this.finish();
        this.overridePendingTransition(0, R.anim.base_back_exit);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LogUtil.logDebug(BaseActivity.class, this.getLocalClassName() + " is  Create");
        LogUtil.logDebug(BaseActivity.class, "callingActivity==" + this.getCallingActivity());
        // Also set again in onResume, so the field follows whichever activity came to the
        // foreground last.
        currentContext = this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            finishWithBackAnimation();
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 注销广播
        unregisterReceiver(exitReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentContext = this;

        // 动态注册接收程序退出的广播
        IntentFilter exitFilter = new IntentFilter();
        exitFilter.addAction("ExitApp");
        // Because the receiver is registered only while resumed, a paused activity does not
        // receive "ExitApp".
        registerReceiver(exitReceiver, exitFilter);
    }
}
