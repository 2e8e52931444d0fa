/*
 * Records the finger's Y position on press; on any later move that drags downward while listAtTop
 * is set, it closes the drawer, shows the help button and unlocks the drawer.
 */
package com.galteno.app.activity;

import android.view.MotionEvent;
import android.view.View;

/**监听用户触摸事件. */
final class AboutUsTouchListener implements View.OnTouchListener {

	final AboutUsActivity activity;
	
	AboutUsTouchListener(AboutUsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(android.view.View v, MotionEvent event) {
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			
			this.activity.downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			
			int direction = (int) (this.activity.downY - event.getY()); 
			if (direction < 0) {
				if (this.activity.listAtTop) {
					/*关闭侧边栏. */
					this.activity.drawer.animateClose();
					this.activity.helpButton.setVisibility(View.VISIBLE);
					this.activity.drawer.unlock();
				}
			}
		
		}
		// Returning false leaves the event unconsumed, so the touched view still gets its own
		// handling of the same gesture.
		return false;
	}
}
