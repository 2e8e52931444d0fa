/*
 * Static screen that shows the registration agreement from its layout: it sets and bolds the
 * title, hides the layout's signupGoToBtn, and closes with a slide-out-right transition from
 * either the back button or the hardware back key.
 */
package com.galteno.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galteno.app.R;
import com.umeng.analytics.MobclickAgent;

public class NewRegisteredAccountProtocolActivity extends BaseActivity implements View.OnClickListener {

	private Button backButton;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newregisteredaccount_protocol);
		
		TextView titleView = (TextView)findViewById(R.id.titleView);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setText(getResources().getString(R.string.register_title_protocol));
		
		Button nextButton = (Button)findViewById(R.id.signupGoToBtn);
		// Only back is offered here, so the next button is set to GONE and takes no layout space.
		nextButton.setVisibility(View.GONE);
		
		backButton = (Button)findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		MobclickAgent.a();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			overridePendingTransition(0, R.anim.slide_out_right);
			break;
		default:
			break;
		}
	}
	
	 /**
	  * Consumes the back key so it runs the same finish and transition as the back button instead
	  * of the default back handling.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        	finish();
				overridePendingTransition(0, R.anim.slide_out_right);
	            return true;
	        } else {
	            return super.onKeyDown(keyCode, event);
	        }
	    }

	
	


}
