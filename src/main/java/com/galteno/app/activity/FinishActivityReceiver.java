/*
 * On any broadcast that reaches it, logs the receiving context and finishes the BaseActivity given
 * at construction. What the intent holds makes no difference.
 */
package com.galteno.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galteno.app.util.LogUtil;

/**
 * Finishes the activity that registered this receiver.
 */
final class FinishActivityReceiver extends BroadcastReceiver {

	final BaseActivity activity;

	FinishActivityReceiver(BaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		LogUtil.logDebug(BaseActivity.class, "destroy activity...."
				+ context);
		activity.finish();
	}
}
