/*
 * Switches one activity between a login form and a personal-center page, using two layouts
 * inflated once in onCreate and swapped with setContentView. onResume picks the page from
 * AppConstants.currentAuth. An empty token leads to showLogin, which also wipes the stored login
 * keys, synced car records and avatar caches. Any other value leads to showPersonalCenter, which
 * resets the profile views and starts an animation, a user-info load task and a repeating timer.
 * The login button validates the fields and runs UserCenterLoginRunnable on a new thread, and
 * saveLoginInfo writes an account held in userAccount to SharedPreferences and to the static login
 * state in AppConstants.
 */
package com.galteno.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.api.GasStationApi;
import com.galteno.app.api.GasStationApiClient;
import com.galteno.app.database.CityDatabase;
import com.galteno.app.model.ByteArrayCache;
import com.galteno.app.model.ResultInfo;
import com.galteno.app.model.GasRecordCar;
import com.galteno.app.model.GasRecordCarRepository;
import com.galteno.app.model.GasRecordLocal;
import com.galteno.app.model.UserInfo;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.GasJsonParser;
import com.galteno.app.util.LogUtil;
import com.galteno.app.view.WaitingDialog;
import com.galteno.app.view.MessageDialog;
import com.galteno.app.view.ToastUtil;
import com.umeng.a.a_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener 
{
	public static int loginState = -1;
	ResultInfo loginResult;
	GasStationApi accountStore;
	/**
	 * Receives back events: the header back button calls onConfirm and the hardware back key calls
	 * onCancel, so setController must run before either is pressed or a NullPointerException
	 * follows.
	 */
	private static MainCallback controller;
	private View loginView;
	private View personalView;
	private InputMethodManager inputMethodManager;
	private EditText nameInput;
	private EditText passwordInput;
	private Button loginButton;
	private Button registerButton;
	Context context;
	private Button backButton;
	private Button editInfoButton;
	private Button logoutButton;
	private TextView titleText;
	/**
	 * Set true in onCreate, and set again by UserInfoEditorActivity whenever it starts a save
	 * request.
	 */
	static boolean needRefresh = false;
	/**
	 * Length in milliseconds of the slide animation built in showPersonalCenter.
	 */
	private int animDuration = 4000;
	ImageView slideImage;
	Handler uiHandler;
	private Animation slideAnimation;
	ByteArrayCache imageCache;
	SQLiteDatabase cityDb;
	CityDatabase databaseManager;
	ImageView avatarView;
	ProgressBar loadingBar;
	ImageView avatarEditIcon;
	ImageView vipIcon;
	TextView signView;
	SharedPreferences prefs;
	/**
	 * Reset to false in onCreate; UserInfoEditorActivity reads it to choose between the cached
	 * "head" bytes and a default icon for the avatar.
	 */
	public static boolean avatarCached = false;
	/**
	 * These profile values start empty or null; birthday, gender, both ids and location are passed
	 * as extras whenever the editor is opened.
	 */
	String nickname="";
	String birthday="";
	String gender = "";
	String provinceId = null;
	String cityId = null;
	String location = "";
	int currentPage = 1;
	TextView nameView;
	TextView cityView;
	/**
	 * Drives UserCenterTimerTask; showPersonalCenter cancels the old timer and replaces it on each
	 * call.
	 */
	Timer refreshTimer;
	Bitmap avatarBitmap = null;
	Handler messageHandler = new UserCenterHandler(this);
	UserInfo userAccount;
	ImageButton clearNameButton;
	ImageButton clearPasswordButton;
	/**
	 * Rebuilt as a new GasStationApiClient every time the personal page is shown.
	 */
	GasStationApi localStore;
	
	/**
	 * The field is static, so the most recent caller's callback serves every instance.
	 */
	public static void setController(MainCallback callback)
    {
        controller = callback;
    }
	
	/**
	 * Reads the stream to its end in chunks of up to 1024 bytes and returns everything as one
	 * array; a 2500-byte stream might arrive as reads of 1024, 1024 and 452 before read returns
	 * -1. The input stream is left open, and an IOException from read propagates to the caller.
	 */
	public static byte[] readStream(InputStream input)
        throws IOException
    {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        while (true)
        {
            int count = input.read(buffer);
            if (count == -1)
                break;
            output.write(buffer, 0, count);
        }
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still works afterwards.
        output.close();
        return output.toByteArray();
    }
	
	/**
	 * Static and tied to the given activity: does nothing while its userAccount is null, otherwise
	 * records that account as the logged-in one.
	 */
	static void saveLoginInfo(UserCenterActivity activity)
    {
        if (activity.userAccount != null)
        {
            // another account than the stored one: drop the synced records of the previous one
            if (!activity.userAccount.getUserId().equals(activity.prefs.getString(AppConstants.keyUserId, "")))
                clearSyncedRecords();
            // The user id is written only after the comparison above, so the next login is
            // compared against this account.
            activity.prefs.edit().putString(AppConstants.keyUserId, activity.userAccount.getUserId()).commit();
            activity.prefs.edit().putString(AppConstants.keyUserName, activity.userAccount.getUserName()).commit();
            activity.prefs.edit().putString(AppConstants.keyAuth, activity.userAccount.getSummary()).commit();
            activity.prefs.edit().putString(AppConstants.keyUserPic, activity.userAccount.getUserPic()).commit();
            // Each value is committed in its own edit, so each key is written synchronously before
            // the next.
            activity.prefs.edit().putBoolean(AppConstants.keyIsLogin, true).commit();
            // A non-empty summary stored in currentAuth makes the next onResume show the personal
            // page rather than the login form.
            AppConstants.isLoggedIn = true;
            AppConstants.currentAuth = activity.userAccount.getSummary();
        }
    }
	
	/**
	 * Builds the personal page: hides the login keyboard, binds header and profile views, resets
	 * them to a guest state, starts the slide animation, requests user info when the network is up
	 * and restarts the refresh timer. onResume calls it whenever the auth token is non-empty.
	 */
	final void showPersonalCenter()
    {
        LogUtil.logDebug(UserCenterActivity.class, "切换到个人");
        // nameInput is set only once the login page has been shown, hence the null check before
        // hiding the keyboard.
        inputMethodManager = ((InputMethodManager)context.getSystemService("input_method"));
        if (nameInput != null)
            inputMethodManager.hideSoftInputFromWindow(nameInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The lookups below run on personalView, which was inflated once, so they return the same
        // view objects on every call and only rebind listeners.
        setContentView(personalView);
        View view = personalView;
        localStore = new GasStationApiClient(context);
        slideImage = ((ImageView)view.findViewById(R.id.image));
        avatarView = ((ImageView)view.findViewById(R.id.avatar_img));
        avatarView.setFocusable(true);
        avatarView.setFocusableInTouchMode(true);     
        avatarView.setOnClickListener(this);
        avatarEditIcon = ((ImageView)view.findViewById(R.id.avatar_edit_img));
        loadingBar = ((ProgressBar)view.findViewById(R.id.avatar_loading_pb));
        nameView = ((TextView)view.findViewById(R.id.nickname_view));
        cityView = ((TextView)view.findViewById(R.id.location_view));   
        vipIcon = (ImageView)view.findViewById(R.id.vip_img);
        signView = ((TextView)view.findViewById(R.id.sign_content));
       
        registerButton = (Button)view.findViewById(R.id.header_right_btn);
        titleText = (TextView)view.findViewById(R.id.header_title);
        backButton = (Button)view.findViewById(R.id.header_back_btn);
        // The header right button is right-aligned and hidden here; showLogin aligns it the same
        // way and shows it as the register button.
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        registerButton.setLayoutParams(layoutParams);
        backButton.setBackgroundResource(R.drawable.menu_bar_bg);
        backButton.setOnClickListener(this);
        registerButton.setVisibility(View.GONE);
        titleText.setText("个人中心");
        editInfoButton = (Button)view.findViewById(R.id.edit_personal_btn);
        logoutButton = (Button)view.findViewById(R.id.logout_btn);
        editInfoButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
       
        // Moves the image horizontally from -65 dp to 530 dp, each converted to pixels and cast to
        // int; at a density of 2.0 that is -130 px to 1060 px.
        slideAnimation = new TranslateAnimation((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -65F, getResources().getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 530F, getResources().getDisplayMetrics()), 0.0F, 0.0F);
        slideAnimation.setDuration(animDuration);
        // fillAfter keeps the image at its end position once the 4000 ms run is over.
        slideAnimation.setFillAfter(true);
        
        slideAnimation.setAnimationListener(new UserCenterAnimationListener(this));
        slideImage.startAnimation(slideAnimation);
        // A new handler is created each time the page is shown.
        uiHandler = new UserCenterBackgroundHandler(this);
        // Every display starts from the guest avatar, an empty name, city and signature, and
        // hidden VIP and edit icons.
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.about_guest);
        avatarView.setImageBitmap(bm);
        nameView.setText("");
        cityView.setText("");
        vipIcon.setVisibility(View.GONE);
        avatarEditIcon.setVisibility(View.GONE);
        signView.setText("");
        // Without a network only a toast is shown and no user-info task starts.
        if(!CommonUtils.isNetworkAvailable())
        {         
            ToastUtil.show(context, context.getString(R.string.no_network_msg), R.drawable.bgm_no_network_image);
        }else
        {
        	loadingBar.setVisibility(View.VISIBLE);
        	// The task receives the current auth token as its only parameter.
        	new UserInfoLoadTask(UserCenterActivity.this).execute(new String[]{AppConstants.currentAuth});
        }
        
        // The previous timer is cancelled, so only one runs however often this page is shown.
        if (refreshTimer != null) refreshTimer.cancel();
        refreshTimer = new Timer();
        // The task runs at once and then every 330 ms until the timer is cancelled.
        refreshTimer.schedule(new UserCenterTimerTask(this), 0L, 330L);
    }
	
	/**
	 * Removes synced data from the stored car list: cars marked synced are dropped whole, and from
	 * the rest only records whose sync flag is "1" are removed. For car A (synced) and car B
	 * (unsynced, records flagged "1" and "0"), only B with its "0" record is saved. Loads and
	 * saves through currentContext, which onResume sets; a null list skips the save.
	 */
	static void clearSyncedRecords()
    {
        ArrayList cars = (ArrayList)GasRecordCarRepository.loadCars(currentContext);
        if (cars != null)
        {
            for (int i = 0; i < cars.size(); i++)
            {
                GasRecordCar car = (GasRecordCar)cars.get(i);
                if (car.isSynced())
                {
                    // Decrementing after the removal keeps the loop from skipping the element that
                    // moves into index i.
                    cars.remove(i);
                    i--;
                } else
                {
                    ArrayList records = car.getGasRecordList();
                    if (records != null)
                    {
                        Iterator iterator = records.iterator();
                        while (iterator.hasNext())
                            if ("1".equals(((GasRecordLocal)iterator.next()).getSyncFlag()))
                                iterator.remove();
                    }
                    // The filtered list is written back to the car, and the car back into the
                    // list, before saving.
                    car.setGasRecordList(records);
                    cars.set(i, car);
                }
            }
            GasRecordCarRepository.saveCars(cars, currentContext);
        }
    }
	
	/**
	 * Logging out: clears the synced data, the stored login keys and both avatar caches, then
	 * shows the login page. The user id stays stored, so saveLoginInfo can spot a change of
	 * account. When fillFields is true, the two fields are filled with name and password.
	 */
	public final void showLogin(boolean fillFields, String name, String password)
    {        
        clearSyncedRecords();
        prefs.edit().remove(AppConstants.keyUserName).commit();
        prefs.edit().remove(AppConstants.keyAuth).commit();
        prefs.edit().remove(AppConstants.keyUserPic).commit();
        prefs.edit().remove(AppConstants.keyIsLogin).commit();
        AppConstants.isLoggedIn = false;
        AppConstants.currentAuth = "";
        new ByteArrayCache("head", context).clear();
        imageCache.clear();
        // loginView was inflated once, so its fields keep their text between calls unless
        // fillFields replaces it.
        setContentView(loginView);
        View view = loginView;
        backButton = (Button)view.findViewById(R.id.header_back_btn);
        registerButton = (Button)view.findViewById(R.id.header_right_btn);
        titleText = (TextView)view.findViewById(R.id.header_title);
        loginButton = (Button)view.findViewById(R.id.logout_login_btn);
        loginButton.setOnClickListener(this);
        nameInput = (EditText)view.findViewById(R.id.login_name_input);
        passwordInput = (EditText)view.findViewById(R.id.login_password_input);
        passwordInput.setOnClickListener(this);
        
        clearNameButton = (ImageButton)view.findViewById(R.id.login_name_clear_btn);
        clearPasswordButton = (ImageButton)view.findViewById(R.id.login_password_clear_btn);
        backButton.setBackgroundResource(R.drawable.menu_bar_bg);
        backButton.setOnClickListener(this);
        titleText.setText("登录");
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        registerButton.setLayoutParams(layoutparams);
        registerButton.setVisibility(View.VISIBLE);
        registerButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.login_page_register_btn));
        registerButton.setText("注册");
        registerButton.setTextColor(Color.WHITE);
        registerButton.setOnClickListener(this);
        
        clearNameButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        nameInput.addTextChangedListener(new UserCenterNameWatcher(this));        
        passwordInput.addTextChangedListener(new UserCenterPasswordWatcher(this));
        
        if(fillFields){
            nameInput.setText(name);
            passwordInput.setText(password);
        }
    }
	
	/**
	 * Handles the registration screen's reply: request and result code must both be 101 and the
	 * action must be "register_person", matching the startActivityForResult call in onClick.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 101 && resultCode == 101 && intent != null && "register_person".equals(intent.getAction()))
        {
            String name = intent.getStringExtra("name");
            String password = intent.getStringExtra("pwd");
            LogUtil.logError(UserCenterActivity.class,"");
            // showLogin empties the token, so the onResume that follows shows the login page again
            // with fillFields false, which leaves the filled text in place.
            showLogin(true, name, password);
            nameInput.setText(name);
            passwordInput.setText(password);
            LogUtil.logError(UserCenterActivity.class,"UserCenterActivity的onActivityResult（）调用了");
        }
    }
	
	@Override
	public void onClick(View view)
    {
        Intent intent;
        
        switch(view.getId())
        {
        case R.id.header_back_btn:
        	// The callback runs before the keyboard is hidden; the keyboard step is skipped when
        	// the login page was never built.
        	controller.onConfirm();
        	inputMethodManager = ((InputMethodManager)context.getSystemService("input_method"));
        	if(inputMethodManager != null && nameInput != null) 
        	    inputMethodManager.hideSoftInputFromWindow(nameInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        	break;
        case R.id.header_right_btn:
        	a_2.a(context, AppConstants.signupGoToBtn);
        	intent = new Intent(context, NewRegisteredAccountInfoActivity.class);
        	intent.setAction("usercenter_register");
        	// Request code 101 is the one onActivityResult checks for.
        	startActivityForResult(intent, 101);
        	LogUtil.logError(UserCenterActivity.class, "UserCenterActivity的startActivityForResult调用了");
        	((Activity)context).overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
        	break;
        case R.id.login_name_clear_btn:
        	nameInput.setText("");
        	break;
        case R.id.login_password_clear_btn:
        	passwordInput.setText("");
        	break;
        case R.id.logout_login_btn:
        	a_2.a(context, AppConstants.loginSubmitBtn);
        	// account and password keep their untrimmed text; trimming is used only in the
        	// emptiness checks below, so whitespace-only input counts as empty.
        	String account = nameInput.getText().toString();
        	String password = passwordInput.getText().toString();
        	accountStore = new GasStationApiClient(context);
        	nameInput.setText(account);
        	passwordInput.setText(password);
        	// Both fields empty gives one combined toast; otherwise the name is checked before the
        	// password, so only one message appears.
        	if (("".equals(nameInput.getText().toString().trim()) || nameInput.getText() == null)
                     && ("".equals(passwordInput.getText().toString().trim()) || passwordInput.getText() == null))
        	{
	        	ToastUtil.show(context, context.getString(R.string.login_without_none), R.drawable.bgm_no_network_image);
	        }else if (("".equals(nameInput.getText().toString().trim()) || nameInput.getText() == null))
	        {
	        	ToastUtil.show(context, context.getString(R.string.login_need_phonenum), R.drawable.bgm_no_network_image);
	        }	 
	        else if(("".equals(passwordInput.getText().toString().trim())) || passwordInput.getText() == null){
	            ToastUtil.show(context, context.getString(R.string.login_need_pwd), R.drawable.bgm_no_network_image);
	        }
	        else
	        {       	
			    // only Chinese characters, letters, digits, '-', '_' and whitespace are accepted
		        if(account.replaceAll("[一-龥]*[a-z]*[A-Z]*\\d*-*_*\\s*", "").length()==0)
		        {
		        	if (WaitingDialog.show(context) != null)
		        	{
		                WaitingDialog.show(context);
		                WaitingDialog.setMessage(context.getString(R.string.logining_tip));
		        	}
		            
		            // The login work runs on its own thread, off the UI thread, with the untrimmed
		            // account and password.
		            new Thread(new UserCenterLoginRunnable(UserCenterActivity.this, account, password)).start();
		        }else
		        	ToastUtil.show(context, context.getString(R.string.error_phonenum), R.drawable.bgm_no_network_image);
	        }	      
        	break;
        case R.id.avatar_img:
        	a_2.a(this,AppConstants.pictureEditEvent);
        	// Opens the editor with the current profile values; UserInfoEditorActivity reads these
        	// same keys in its onCreate.
        	intent = new Intent(context, UserInfoEditorActivity.class);
        	intent.putExtra("gender",GasJsonParser.parseSex(gender));
        	intent.putExtra("location", location);
        	intent.putExtra("provinceId", provinceId);
        	intent.putExtra("cityId", cityId);
        	intent.putExtra("birthday", birthday);
        	((Activity)context).startActivity(intent);
        	((Activity)context).overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
        	break;
        case R.id.edit_personal_btn:
        	a_2.a(this,AppConstants.personalEditEvent);
        	
        	// Same extras as the avatar click, so both entry points open the editor in the same
        	// state.
        	intent = new Intent(context, UserInfoEditorActivity.class);
        	intent.putExtra("gender",GasJsonParser.parseSex(gender));
        	intent.putExtra("location", location);
        	intent.putExtra("provinceId", provinceId);
        	intent.putExtra("cityId", cityId);
        	intent.putExtra("birthday", birthday);
        	((Activity)context).startActivity(intent);
        	((Activity)context).overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
        	break;
        case R.id.logout_btn:
        	a_2.a(this,AppConstants.logoutEvent);
        	// The login fields are cleared before the confirmation dialog, whatever the user then
        	// chooses.
        	if(nameInput != null && passwordInput !=null){
	            nameInput.setText("");
	            passwordInput.setText("");
	        }
        	MessageDialog.showDialog(context, "您是否要注销?", "确定", "取消", new UserCenterDialogListener(this));
        	break;
        
        }
        
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		
		// context is this activity itself, and the rest of the class reaches resources and
		// services through it.
		context = this;
		
		// Both pages are inflated once here and reused by showLogin and showPersonalCenter.
		personalView = LayoutInflater.from(context).inflate(R.layout.personal_center, null);
		loginView = LayoutInflater.from(context).inflate(R.layout.login, null);
		
		needRefresh = true;
		avatarCached = false;
		CityDatabase.init(context);
		databaseManager = CityDatabase.getInstance();
		// The city database is opened once per creation and kept in cityDb.
		cityDb = databaseManager.openDatabase("city.db");
		// Same preferences file that UserInfoEditorActivity reads the auth key from.
		prefs = context.getSharedPreferences(AppConstants.keyGasStation, Context.MODE_PRIVATE);
		// Loading the stored token here lets onResume decide between the two pages.
		AppConstants.currentAuth = prefs.getString(AppConstants.keyAuth,"");
		imageCache = new ByteArrayCache("head", context);
		// onResume replaces this view right away with one of the two pages.
		setContentView(personalView);
		
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled;
        // Back is consumed and handed to controller.onCancel; other keys keep their default
        // handling.
        if (KeyEvent.KEYCODE_BACK == keyCode)
        {
        	controller.onCancel();
            handled = true;
        } else
        {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
	
	@Override
	protected void onResume()
    {
        super.onResume();
        // currentContext must be set before showLogin runs, since clearSyncedRecords loads and
        // saves through it.
        BaseActivity.currentContext = this;
        if("".equals(AppConstants.currentAuth))
        { 
            showLogin(false, "", "");
        } else
        {
            showPersonalCenter();
        }
    }
}
