/*
 * Runs the wrap-up of a home screen animation. The locked flag stays true from start through
 * repeats. On the end the flag is cleared, the drawer handle and panel are hidden, and records are
 * reloaded before the state-specific step.
 */
package com.galteno.app.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画监听器，动画播放期间设置锁定标志，
 * 结束后隐藏面板、重新载入记录并按目标状态做后续处理
 */
final class HomeTransitionListener implements Animation.AnimationListener {
    private final int targetState;

    final GasWearHomeActivity activity;

    HomeTransitionListener(GasWearHomeActivity activity, int state) {
        this.activity = activity;
        targetState = state;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        GasWearHomeActivity.locked = false;
        activity.drawerHandle.setVisibility(View.GONE);
        activity.drawerPanel.setVisibility(View.GONE);
        activity.loadRecords();
        // State 1 fires the static callback's onConfirm, state 2 opens the cloud login; any other
        // value stops after the reload.
        if (targetState == 1) {
            GasWearHomeActivity.callback.onConfirm();
        } else if (targetState == 2) {
            activity.openCloudLogin();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        GasWearHomeActivity.locked = true;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        GasWearHomeActivity.locked = true;
    }
}
