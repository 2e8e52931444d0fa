/*
 * Swaps the background of rightCloud among three wing images, one for each message code, so a
 * sender can step through the frames by sending what values.
 */
package com.galteno.app.activity;

import android.os.Handler;
import android.os.Message;

import com.galteno.app.R;

final class LogoFrameHandler extends Handler {
    final LaunchActivity activity;

    LogoFrameHandler(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        // 1 selects the middle frame, 2 the up frame and 3 the down frame. Any other code leaves
        // the image as it is.
        switch (msg.what) {
            case 1:
                this.activity.rightCloud.setBackgroundResource(R.drawable.bird_wing_mid);
                break;
            case 2:
                this.activity.rightCloud.setBackgroundResource(R.drawable.bird_wing_up);
                break;
            case 3:
                this.activity.rightCloud.setBackgroundResource(R.drawable.bird_wing_down);
                break;
        }
        super.handleMessage(msg);
    }
}
