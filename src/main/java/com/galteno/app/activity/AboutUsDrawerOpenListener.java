/*
 * Hides the About screen's help button and locks the sliding drawer once it opens, so the opened
 * drawer stays open against touch.
 */
package com.galteno.app.activity;

import android.view.View;
import android.widget.SlidingDrawer;

final class AboutUsDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
   final AboutUsActivity activity;

   AboutUsDrawerOpenListener(AboutUsActivity activity) {
      this.activity = activity;
   }

   public final void onDrawerOpened() {
      this.activity.helpButton.setVisibility(View.INVISIBLE);
      this.activity.drawer.lock();
   }
}
