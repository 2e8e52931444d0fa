/*
 * Runs cloud-sync steps when an animation starts or ends, chosen by the action code given at
 * construction. The codes that start a sync (0 on start, 3 on end) replace the activity's shared
 * syncTask, clear syncCancelled and execute it with the device id, "2" and the activity's summary.
 * Code 3 also starts the activity's timers and panel animation. Codes 2, 4 and 5 drive the slide
 * and button animations, and code 1 does nothing at either point.
 */
package com.galteno.app.activity;

import android.view.View;
import android.view.animation.Animation;

import com.galteno.app.util.CommonUtils;

/**
 * Listener for cloud sync animation state transitions.
 * The action code selects what happens when the animation starts or ends.
 */
final class CloudSyncAnimationListener implements Animation.AnimationListener {

    private final CloudSyncActivity activity;
    /**
     * Fixed per listener. Codes 0, 4 and 5 act at start; 2, 3 and 5 act at end.
     */
    private final int action;

    CloudSyncAnimationListener(CloudSyncActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (action == 0) {
            // start the sync task as the animation begins
            activity.syncTask = new CloudSyncTask(activity);
            // Cleared before each new task runs, so a cancel flag set earlier does not stay set
            // for the new task.
            activity.syncCancelled = false;
            activity.syncTask.execute(new String[] {
                    CommonUtils.getDeviceId(activity),
                    String.valueOf(2),
                    activity.summary
            });
        } else if (action == 4) {
            activity.animateActionButton();
        } else if (action == 5) {
            // Code 5 acts twice: it slides right here, then sets the disconnect message and shows
            // the right arrow when the animation ends.
            CloudSyncActivity.animateSlideRight(activity);
            activity.animateActionButton();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // action 1 does nothing when the animation ends
        if (action != 1) {
            if (action == 2) {
                activity.syncPanel.setVisibility(View.INVISIBLE);
                CloudSyncActivity.animateSlideLeft(activity);
            } else if (action == 3) {
                // The timer and progress handler are set up before the sync task starts, in this
                // order.
                activity.startTimer();
                activity.initProgressHandler();
                activity.restartSyncTimer(1, CloudSyncActivity.computeInterval(1, 80));
                activity.animatePanel(0, CloudSyncActivity.panelDistance(), 60000, 1);
                activity.syncTask = new CloudSyncTask(activity);
                activity.syncCancelled = false;
                activity.syncTask.execute(new String[] {
                        CommonUtils.getDeviceId(activity),
                        "2",
                        activity.summary
                });
                activity.statusText.setText("油耗数据同步中...");
            } else if (action == 5) {
                // Code 5 ends by telling the user the connection was interrupted and to retry
                // later.
                activity.statusText.setText("连接中断，请稍候重试");
                activity.arrowRight.setVisibility(View.VISIBLE);
            }
        }
    }
}
