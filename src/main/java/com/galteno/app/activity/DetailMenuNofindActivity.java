/*
 * Reports that a gas station could not be found. The station id comes from the intent, confirm
 * runs DetailMenuNofindSubmitTask with it, and close or back finishes with a slide-out.
 */
package com.galteno.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.model.ResultInfo;
import com.galteno.app.util.AppConstants;
import com.umeng.a.a_2;

public class DetailMenuNofindActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleText;
	private Button submitButton;
	private Button closeButton;
	Intent intent;

	ResultInfo submitResult;
	private String stationId;
	SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nofind_form);
		
		titleText = (TextView) findViewById(R.id.comment_form_title_bar);
		submitButton = (Button) findViewById( R.id.comment_form_button_confirm );
		closeButton = (Button) findViewById( R.id.comment_form_button_close );

		titleText.setText(R.string.station_nofind_title);
		submitButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		
		intent = getIntent();
		stationId = intent.getStringExtra("gasStationId");
		prefs = getSharedPreferences(AppConstants.keyGasStation,
				MODE_PRIVATE);
		a_2.a();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
	        overridePendingTransition(0, R.anim.push_right_out);
		}
        // Returns true for every key, so back finishes the screen and all other keys are swallowed
        // here.
        return true;
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.comment_form_button_close:
				finish();
		        overridePendingTransition(0, R.anim.push_right_out);
				break;
			case R.id.comment_form_button_confirm:
	            // The station id is the only argument passed to the submit task.
	            new DetailMenuNofindSubmitTask(this).execute(new String[]{stationId});
				break;

		}
	}
	
	@Override
	public void onPause()
    {
        super.onPause();
        a_2.a(currentContext);
    }
	
	@Override
	protected void onResume()
    {
        super.onResume();
        // Sets the shared currentContext to this screen on each resume, so the call in onPause
        // receives this activity.
        currentContext = this;
        a_2.b(this);
    }
}
