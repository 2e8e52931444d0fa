/*
 * Shows the about screen. The shared header's extra button is hidden, the title is set, and both
 * the back button and the back key finish with the back exit animation. A list with its own
 * adapter sits beside a sliding drawer, and separate listener objects, each built with this
 * activity, handle touch, scroll and drawer-open events.
 */
package com.galteno.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.galteno.app.R;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    Button backButton;
    SlidingDrawer drawer;
    Button drawerButton;
    boolean listAtTop = false;
    Button helpButton;
    Button hideButton;
    ListView listView;
    /**
     * Created when the activity object is constructed, before onCreate, and attached to the list
     * at the end of onCreate.
     */
    View.OnTouchListener touchListener = new AboutUsTouchListener(this);
    float downY;
    TextView titleView;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about_us);
        this.hideButton = (Button) findViewById(R.id.btn_hidden);
        // Hides the shared header's right-hand button, which this screen does not use.
        this.hideButton.setVisibility(View.GONE);
        this.backButton = (Button) findViewById(R.id.back_btn);
        this.backButton.setOnClickListener(this);
        this.titleView = (TextView) findViewById(R.id.head_title);
        this.titleView.setText("关于我们");
        this.helpButton = (Button) findViewById(R.id.aboutus_help_button);
        this.drawerButton = (Button) findViewById(R.id.aboutus_drawer_handle);
        this.drawer = (SlidingDrawer) findViewById(R.id.aboutus_drawer);
        this.drawer.setOnDrawerOpenListener(new AboutUsDrawerOpenListener(this));
        this.listView = (ListView) findViewById(R.id.aboutus_list);
        AboutAdapter aboutAdapter = new AboutAdapter(this);
        this.listView.setAdapter(aboutAdapter);
        this.listView.setOnTouchListener(this.touchListener);
        this.listView.setOnScrollListener(new AboutUsScrollListener(this));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finishWithBackAnimation();
                return;
            default:
                return;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            // Returning true consumes the back key, so the default finish without the custom
            // animation does not also run.
            case KeyEvent.KEYCODE_BACK:
                finishWithBackAnimation();
                return true;
            default:
                return super.onKeyDown(keyCode, keyEvent);
        }
    }
}
