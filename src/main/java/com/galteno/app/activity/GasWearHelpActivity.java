/*
 * Shows a static help page in the shared header layout, with the header title set to the help
 * label and the submit button hidden; the header back button and the hardware back key both close
 * it with the same fade-out exit.
 */
package com.galteno.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galteno.app.R;
import com.umeng.a.a_2;

public class GasWearHelpActivity extends BaseActivity implements View.OnClickListener{
	private Button closeButton,submitButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gaswear_help);
		TextView titleText = (TextView) findViewById(R.id.header_title);
		titleText.setText("帮助");
		submitButton = (Button)findViewById(R.id.header_submit);
		submitButton.setVisibility(View.GONE);
		closeButton = (Button)findViewById(R.id.header_back);
		closeButton.setOnClickListener(this);
		a_2.a();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			// Called right after finish so the closing screen fades out instead of using the
			// default exit animation.
			this.overridePendingTransition(0,R.anim.base_fade_out);
			break;

		default:
			break;
		}		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{ 
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			
			finish();
			this.overridePendingTransition(0,R.anim.base_fade_out);
			// Returning true consumes the back key, so the default handling does not act on it as
			// well.
			return true;
		}else
			return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		super.onPause();
		a_2.a(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		a_2.b(this);
	}
}
