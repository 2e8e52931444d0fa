package com.galteno.app.activity;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.galteno.app.util.AppConstants;
import com.umeng.a.a_2;

/**
 * Opens the search panel, or runs a search if the panel is already open.
 */
final class HomeToggleClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeToggleClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // panelAnimating is true while a panel animation runs, so taps during it do nothing.
        if (!this.activity.panelAnimating) {
            // A second tap while the panel is shown searches instead of opening the panel again.
            if (this.activity.slidePanel != null && this.activity.slidePanel.isShown()) {
                this.activity.doSearch();
                return;
            }
            a_2.a(this.activity.context, AppConstants.homeScreeningEvent);
            TranslateAnimation toggleAnimation = HomeActivity.createSlideAnimation(-1.0f, 0.0f);
            toggleAnimation.setDuration(200L);
            // slidePanel is used here without a null check. Only the isShown test above guards
            // against null.
            this.activity.slidePanel.setVisibility(View.VISIBLE);
            this.activity.listPanel.setVisibility(View.VISIBLE);
            toggleAnimation.setFillAfter(true);
            toggleAnimation.setAnimationListener(new PanelShowAnimationListener(this));
            // Mode 4 is set before the data refresh, so the refresh sees the new mode.
            HomeActivity.mode = 4;
            this.activity.saveCameraPosition();
            this.activity.gasTypeSelector.bindViews();
            // Both panels are made visible before the slide starts, so the animation has something
            // to draw.
            this.activity.slidePanel.startAnimation(toggleAnimation);
        }
    }
}
