/*
 * Login screen: it checks the typed username and password, shows a waiting dialog and runs the
 * login on a background thread through LoginRunnable, with a LoginHandler bound to this activity.
 * saveUserInfo and clearUserInfo store or drop the session in the keyGasStation preferences and in
 * the static login fields of AppConstants. When a different user id logs in, saveUserInfo first
 * removes synced cars and records from the local car repository. Intents with action "Cloud" or
 * "Sync_Cloud_Auth" set the static loginMode to 0 until the screen closes, and a new intent
 * carrying registration credentials fills the fields and logs in at once.
 */
package com.galteno.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.api.GasStationApi;
import com.galteno.app.api.GasStationApiClient;
import com.galteno.app.model.ResultInfo;
import com.galteno.app.model.GasRecordCar;
import com.galteno.app.model.GasRecordLocal;
import com.galteno.app.model.ByteArrayCache;
import com.galteno.app.model.GasRecordCarRepository;
import com.galteno.app.model.UserInfo;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.LogUtil;
import com.galteno.app.view.WaitingDialog;
import com.galteno.app.view.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText usernameEdit;
    private EditText passwordEdit;
	private Button backButton;
	private Button loginButton;
	private Button registerButton;
	private TextView titleView;
	ImageButton clearUsernameButton;
	ImageButton clearPasswordButton;

	GasStationApi helper;

	public SharedPreferences prefs = null;

	protected Intent intent;

	protected ResultInfo loginResult;


	HashMap resultMap;
	/**
	 * saveUserInfo and clearUserInfo read this; both do nothing while it is null.
	 */
	UserInfo user;

	String username;
	String password;

	 /**
	  * Static, so it outlives this activity: 0 while a screen opened with a Cloud or
	  * Sync_Cloud_Auth action is showing, and reset to -1 by closeActivity on that same path;
	  * other actions leave it as it was.
	  */
	 public static int loginMode = -1;

	/**
	 * Fixed to "login_register" in onCreate and passed on as the actionFrom extra when
	 * registration is opened.
	 */
	String actionFrom = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentContext = this;
		setContentView(R.layout.login_simple);
		// Pins the title-bar button to the right edge, where it is restyled as the register
		// button.
		RelativeLayout.LayoutParams registerParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        registerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleView = (TextView)findViewById(R.id.titleView);
		registerButton = (Button) findViewById(R.id.signupGoToBtn);
        registerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.yellow_button));
        registerButton.setText("注册");
        registerButton.setTextColor(Color.WHITE);
        registerButton.setLayoutParams(registerParams);
        
		titleView.setText(getString(R.string.login_title));
		
		titleView.getPaint().setFakeBoldText(true);
		backButton = (Button) findViewById(R.id.backButton);

		loginButton = (Button) findViewById(R.id.loginSubmit);
		loginButton.setOnClickListener(this);

		usernameEdit = (EditText) findViewById(R.id.loginId);

		passwordEdit = (EditText) findViewById(R.id.loginPassword);
		passwordEdit.setOnClickListener(this);
		
		clearUsernameButton = (ImageButton) findViewById(R.id.clearUsername);
		clearPasswordButton = (ImageButton) findViewById(R.id.clearPassword);
		backButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		clearUsernameButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		
		// Created only once; every session read and write in this class goes through this private
		// keyGasStation file.
		if (prefs == null)
			prefs = getSharedPreferences(AppConstants.keyGasStation, MODE_PRIVATE);

		helper = new GasStationApiClient(this);

		usernameEdit.addTextChangedListener(new LoginUsernameWatcher(this));
		passwordEdit.addTextChangedListener(new LoginPasswordWatcher(this));

		intent = getIntent();
		actionFrom = "login_register";
		if(intent.getAction() != null && intent.getAction().equals("Cloud")  || intent.getAction() != null && intent.getAction().equals("Sync_Cloud_Auth")){
			loginMode = 0;
		}
		LogUtil.logInfo(LoginActivity.class, "登录 action:" + actionFrom);
		MobclickAgent.a();
	}


	 Handler handler = new LoginHandler(this);
	

	/**
	 * Replaces the stored intent, so closeActivity and the register button act on the newest
	 * action. When the intent has an action, extras and a "register" string extra, the "name" and
	 * "pwd" extras are put into the fields and attemptLogin runs at once, so validation and the
	 * background login take the same path as a button press.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		currentContext =this;
		this.intent = intent;
		if (intent != null && intent.getAction() != null
				&& intent.getExtras() != null
				&& intent.getExtras().getString("register") !=null) {
			String username = this.intent.getStringExtra("name");
			String password = this.intent.getStringExtra("pwd");
			usernameEdit.setText(username);
			passwordEdit.setText(password);
			attemptLogin();
			usernameEdit.setCursorVisible(false);
		}
	}

	protected void onResume() {
		super.onResume();
		currentContext = this;	
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(currentContext);
	}

	/**
	 * Checks in a fixed order and stops at the first failure: both fields blank, username blank,
	 * password blank (blank means empty after trim), then the username's characters. The raw,
	 * untrimmed texts are kept in username and password for the login thread.
	 */
	private void attemptLogin() {
		username = usernameEdit.getText().toString();
		password = passwordEdit.getText().toString();
		if ( ("".equals(usernameEdit.getText().toString().trim()) && usernameEdit.getText() != null) && 
				("".equals(passwordEdit.getText().toString().trim()) && passwordEdit.getText() != null)) {
			ToastUtil.show(currentContext, getString(R.string.login_invalid_null), R.drawable.toast_icon);
		}else if("".equals(usernameEdit.getText().toString().trim()) && usernameEdit.getText() != null){
			ToastUtil.show(currentContext, getString(R.string.login_invalid_username_null), R.drawable.toast_icon);
		}else if("".equals(passwordEdit.getText().toString().trim()) && passwordEdit.getText() != null){
			ToastUtil.show(currentContext, getString(R.string.login_invalid_password_null), R.drawable.toast_icon);
		}else if(username
				.replaceAll("[\\u4e00-\\u9fa5]*[a-z]*[A-Z]*\\d*-*_*\\s*", "")
				.length() != 0){//特殊字符检验
			ToastUtil.show(this,
					getString(R.string.register_invalid_username_illegal), R.drawable.toast_icon);
		}else {
			// The dialog message is set only when getInstance returns a dialog; the login thread
			// starts either way.
			if(WaitingDialog.getInstance(currentContext)!=null){
				WaitingDialog.getInstance(currentContext);
				WaitingDialog.setMessage(getString(R.string.login_progress_sigining));
			}
			new Thread(new LoginRunnable(this)).start();
		}
	}

	/**
	 * Shared by the back button and the back key, so on either path the loginMode reset for Cloud
	 * and Sync_Cloud_Auth screens happens before finishing.
	 */
	private void closeActivity() {
		if(intent.getAction() != null && intent.getAction().equals("Cloud")  || intent.getAction() != null && intent.getAction().equals("Sync_Cloud_Auth")){
			loginMode = -1;
		}
		finish();
		overridePendingTransition(0, R.anim.slide_out_right);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			closeActivity();
			break;
		case R.id.loginSubmit:
			MobclickAgent.onEvent(currentContext, AppConstants.loginSubmitBtn);
			attemptLogin();
			break;
		case R.id.clearUsername:
			usernameEdit.setText("");
			break;
		case R.id.clearPassword:
			passwordEdit.setText("");
			break;
		case R.id.signupGoToBtn:
			MobclickAgent.onEvent(currentContext, AppConstants.signupGoToBtn);
			// Registration receives the incoming action only when it is Cloud or Sync_Cloud_Auth,
			// otherwise an empty action; from here on the local intent hides the field.
			String action = "";
			if(intent.getAction() != null && "Cloud".equals(intent.getAction()) || "Sync_Cloud_Auth".equals(intent.getAction())){
				action = intent.getAction();
			}
			Intent intent = new Intent(currentContext,
					NewRegisteredAccountInfoActivity.class);
			intent.putExtra("actionFrom", actionFrom);
			intent.setAction(action);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Static and package-visible, taking the activity explicitly; nothing happens when user is
	 * null.
	 */
	static void saveUserInfo(LoginActivity activity) {
		if (activity.user != null) {
			// another account than the stored one: drop the synced cars and records left from before
			if (!activity.user.getUserId().equals(activity.prefs.getString(AppConstants.keyUserId, ""))) {
				ArrayList list = (ArrayList) GasRecordCarRepository.loadCars(currentContext);
				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						GasRecordCar car = (GasRecordCar) list.get(i);
						if (car.isSynced()) {
							// Removing at i shifts the next car into slot i, so i steps back; e.g.
							// [synced A, unsynced B] removes A, i goes to -1 then 0, and B is
							// still visited.
							list.remove(i);
							i--;
						} else {
							ArrayList records = car.getGasRecordList();
							if (records != null) {
								Iterator iterator = records.iterator();
								while (iterator.hasNext()) {
									// Inside an unsynced car, only records whose sync flag is "1"
									// are dropped; the car is kept and written back at its index.
									if ("1".equals(((GasRecordLocal) iterator.next()).getSyncFlag())) {
										iterator.remove();
									}
								}
							}
							car.setGasRecordList(records);
							list.set(i, car);
						}
					}
					// The pruned list replaces the stored cars in one save.
					GasRecordCarRepository.saveCars(list, currentContext);
				}
			}
			// Each key is committed on its own; the static AppConstants values and
			// UserCenterActivity.needRefresh change after the preferences are written.
			activity.prefs.edit().putString(AppConstants.keyUserId, activity.user.getUserId()).commit();
			activity.prefs.edit().putString(AppConstants.keyUserName, activity.user.getUserName()).commit();
			activity.prefs.edit().putString(AppConstants.keyAuth, activity.user.getSummary()).commit();
			activity.prefs.edit().putBoolean(AppConstants.keyIsLogin, true).commit();
			AppConstants.currentAuth = activity.user.getSummary();
			AppConstants.isLogin = true;
			UserCenterActivity.needRefresh = true;
		}
	}

	/**
	 * Removes name, auth, phone and the login flag but keeps keyUserId, so a later login by the
	 * same id skips the pruning in saveUserInfo; it also clears the "head" byte cache. Does
	 * nothing when user is null.
	 */
	static void clearUserInfo(LoginActivity activity) {
		if (activity.user != null) {
			activity.prefs.edit().remove(AppConstants.keyUserName).commit();
			activity.prefs.edit().remove(AppConstants.keyAuth).commit();
			activity.prefs.edit().remove(AppConstants.keyPhone).commit();
			activity.prefs.edit().remove(AppConstants.keyIsLogin).commit();
			AppConstants.isLogin = false;
			AppConstants.currentAuth = "";
			new ByteArrayCache("head", currentContext).clear();
		}
	}
}
