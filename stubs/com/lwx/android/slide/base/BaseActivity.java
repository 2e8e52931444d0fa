// Stand-in for the sliding-menu library's base activity: a TabActivity whose layout holds the menu (first child) under the content (last child).
package com.lwx.android.slide.base;

import android.app.TabActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lwx.android.slide.library.SlidingMenu;

@SuppressWarnings("deprecation")
public class BaseActivity extends TabActivity {

	public Context context;
	public Context currentContext;
	public View rootView;
	public SlidingMenu slidingMenu;

	/** The app's shell passes 0 and sets its own layout. */
	public BaseActivity(int layoutId) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		currentContext = this;
	}

	@Override
	public void setContentView(int layoutResID) {
		rootView = getLayoutInflater().inflate(layoutResID, null);
		super.setContentView(rootView);
		ViewGroup root = (ViewGroup) rootView;
		slidingMenu = new SlidingMenu(root.getChildAt(0), root.getChildAt(root.getChildCount() - 1));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return slidingMenu != null && slidingMenu.onTouch(event) || super.dispatchTouchEvent(event);
	}
}
