/*
 * Cancel button handler that sets result code 222 for the caller and then finishes with the back
 * animation. The result is set before finishing so that it reaches the caller.
 */
package com.galteno.app.activity;

import android.view.View;

final class WeiboCancelListener implements View.OnClickListener {

  final WeiboAccessActivity activity;

  WeiboCancelListener(WeiboAccessActivity weiboAccessActivity) {
      activity = weiboAccessActivity;
  }

  @Override
  public final void onClick(View view) {
      activity.setResult(222);
      activity.finishWithBackAnimation();
  }
}
