// Stand-in for the sliding-menu library's menu: slides the content view aside to uncover the menu view beneath it.
package com.lwx.android.slide.library;

import android.view.MotionEvent;
import android.view.View;

public class SlidingMenu {

	/** Touch modes: a swipe to the right opens the menu from the left edge only, or from anywhere. */
	private static final int TOUCHMODE_MARGIN = 0, TOUCHMODE_FULLSCREEN = 1;

	private final View menu;
	private final View content;
	private SlideMenuListener listener;
	private boolean showing;
	private int touchMode = TOUCHMODE_MARGIN;
	private boolean tracking;
	private float downX, downY;

	public SlidingMenu(View menu, View content) {
		this.menu = menu;
		this.content = content;
		menu.setVisibility(View.INVISIBLE);
	}

	public void setMenuListener(SlideMenuListener listener) {
		this.listener = listener;
	}

	public void setTouchMode(int mode) {
		touchMode = mode;
	}

	public boolean isMenuShowing() {
		return showing;
	}

	public void showMenu() {
		if (showing) {
			return;
		}
		showing = true;
		menu.setVisibility(View.VISIBLE);
		content.setTranslationX(offset());
		if (listener != null) {
			listener.refreshUserHead();
		}
	}

	public void showContent() {
		showing = false;
		content.setTranslationX(0);
		menu.setVisibility(View.INVISIBLE);
	}

	private float offset() {
		int width = content.getWidth() > 0 ? content.getWidth() : content.getResources().getDisplayMetrics().widthPixels;
		return width * 0.75f;
	}

	/**
	 * Sees every touch of the window first. While the menu shows, the uncovered content strip takes
	 * no touches and a tap or left swipe on it closes the menu; otherwise a right swipe that starts
	 * where the touch mode allows opens it. Returns true for a consumed touch.
	 */
	public boolean onTouch(MotionEvent event) {
		float x = event.getX();
		float slop = 24 * content.getResources().getDisplayMetrics().density;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			tracking = showing ? x >= offset() : touchMode == TOUCHMODE_FULLSCREEN || x < slop;
			downX = x;
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (tracking) {
				tracking = false;
				float dx = x - downX;
				if (showing && dx < slop) {
					showContent();
					return true;
				}
				if (!showing && dx > 3 * slop && dx > Math.abs(event.getY() - downY)) {
					showMenu();
					return true;
				}
			}
			break;
		default:
			break;
		}
		return showing && tracking;
	}
}
