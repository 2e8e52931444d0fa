/*
 * Registration form: it collects a username, password, phone, a car picked on CarSelectActivity
 * and a free-text extra field, checking each on the device before handing work to async tasks.
 * checkUsername and checkPhone only reject malformed input themselves and pass well-formed values
 * to UsernameVerifyTask and AccountVerifyTask, while checkPassword decides validity fully here.
 * Two buttons chain these checks, each gated on the previous flag, and end in RegisterSubmitTask
 * with all collected values or RegisterCheckTask with the phone number. The car choice comes back
 * through onActivityResult, which fills the brand, series and type ids that submission requires.
 */
package com.galteno.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.api.GasStationApiClient;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.LogUtil;
import com.galteno.app.view.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

public class NewRegisteredAccountInfoActivity extends BaseActivity implements
        View.OnClickListener {

	private TextView carInfoView;
	private RelativeLayout protocolLayout;
	Button submitButton;
	
	EditText usernameEdit;
    EditText passwordEdit;
    EditText phoneEdit;
    private EditText extraEdit;
	private Button backButton;
	
    
	GasStationApiClient helper;
	
	/**
	 * Swapped into the status views: validDrawable on a passing check, errorDrawable on a failing
	 * one, clearDrawable when a view becomes a clear button.
	 */
	Drawable validDrawable;
	Drawable errorDrawable;
	Drawable clearDrawable;

	Intent resultIntent;
	
	ImageView usernameStatusView;
	ProgressBar usernameProgress;
	
	ImageView passwordStatusView;
    ProgressBar phoneProgress;

	
	ImageView phoneStatusView;


	
	/**
	 * checkUsername and checkPhone never set their flag to true; they only hand well-formed input
	 * to a verify task that receives this activity. checkPassword sets passwordValid both ways.
	 * The button handlers read these flags right after calling the checks.
	 */
	boolean usernameValid;
	private boolean passwordValid;
	boolean phoneValid;
	
	/**
	 * Trimmed values captured by the last check call; RegisterSubmitTask receives these, not the
	 * current field text.
	 */
	String username;
	String password;
	String phone;
	private Button nextButton;
	private RelativeLayout carSelectLayout;
	private String extraInfo;
	/**
	 * Stay null until a car selection returns; submission refuses to run while brandId, seriesId
	 * or typeId is null.
	 */
	private String brandId;
	private String seriesId;
	private String seriesName = "";
	private String typeId;
	private String typeName = "";

	public SharedPreferences prefs = null;
	/**
	 * Any result is kept in resultIntent, but only one whose action is
	 * "NewRegisteredAccountInfoActivity" is read. The ids and names are stored even when some are
	 * missing, yet the label changes only when all three ids are present; e.g. series "X" and type
	 * "Y" show as "X Y".
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		resultIntent = intent;
		  if (resultIntent != null && resultIntent.getAction() != null
			        && resultIntent
			                .getAction().equals("NewRegisteredAccountInfoActivity")) {
			    	Bundle extras = resultIntent.getExtras();
			        if (extras != null) {
			            brandId = extras.getString("dataBrandId");
			            seriesName = extras.getString("dataSerise");
			            seriesId = extras.getString("dataSeriesId");
			            typeName = extras.getString("dataType");
			            typeId = extras.getString("dataTypeId");
			            if(brandId != null && seriesId != null && typeId != null){
			            	 carInfoView
					                .setText(new StringBuilder(String.valueOf(seriesName)).append(" ").append(typeName).toString());
			            }
			        } 
			    }

	}

	// turns the status view into a clear button for the given field
	static void showClearButton(NewRegisteredAccountInfoActivity activity, ImageView view, EditText text) {
		view.setBackgroundDrawable(activity.clearDrawable);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(new ClearTextClickListener(activity, text, view));
	}

	
	
	/**
	 * Looks up the form views, attaches the focus listeners and click handler, and loads the three
	 * status drawables that the check methods swap into the status views.
	 */
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		currentContext = this;
		setContentView(R.layout.newregisteredaccountinfo);
		helper = new GasStationApiClient(this);
		
		if (prefs == null)
			prefs = getSharedPreferences(AppConstants.keyGasStation, MODE_PRIVATE);

		
        validDrawable = getResources().getDrawable(R.drawable.right);
        errorDrawable = getResources().getDrawable(R.drawable.wrong);
        clearDrawable = getResources().getDrawable(R.drawable.clear_search);
        
        usernameEdit = (EditText)findViewById(R.id.newUsername);
        // The focus listener fields are initialized when the activity object is built, so they
        // already exist here.
        usernameEdit.setOnFocusChangeListener(usernameFocusListener);
        
        usernameProgress = (ProgressBar)findViewById(R.id.checkProgress);
        phoneProgress = (ProgressBar)findViewById(R.id.phoneCheckProgress);
		
		
        usernameStatusView = (ImageView)findViewById(R.id.status);
        usernameStatusView.setOnClickListener(this);
        
        passwordEdit = (EditText)findViewById(R.id.newPassword);
        passwordEdit.setOnFocusChangeListener(passwordFocusListener);
        
        passwordStatusView = (ImageView)findViewById(R.id.passwordStatus);
        
        phoneEdit = (EditText)findViewById(R.id.newPhone);
        phoneEdit.setOnFocusChangeListener(phoneFocusListener);
        
        phoneStatusView = (ImageView)findViewById(R.id.phoneStatus);
        phoneStatusView.setOnClickListener(this);
        
        submitButton = (Button)findViewById(R.id.signupVerifyCodeBtn);
        submitButton.setOnClickListener(this);
        
        extraEdit = (EditText)findViewById(R.id.extra);
        
        backButton = (Button)findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
        
		carSelectLayout = (RelativeLayout)findViewById(R.id.carSelectLayout);
		carSelectLayout.setOnClickListener(this);
		carInfoView = (TextView)findViewById(R.id.carInfo);
        
		protocolLayout = (RelativeLayout)findViewById(R.id.protocolLayout);
		protocolLayout.setOnClickListener(this);
		nextButton = ((Button) findViewById(R.id.signupGoToBtn));
		nextButton.setOnClickListener(this);;

		TextView titleView = (TextView)findViewById(R.id.titleView);
		titleView.setText(getResources().getString(R.string.register_title));
		titleView.getPaint().setFakeBoldText(true);
		
		
		String deviceModel = CommonUtils.getDeviceModel();
		LogUtil.logInfo(NewRegisteredAccountInfoActivity.class, "当前手机型号：  " + deviceModel);
		// For one specific device model, the phone field's input type is switched to plain text.
		if (deviceModel!=null && deviceModel.equalsIgnoreCase("GT-S5830i")) {
			phoneEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		}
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




	 /**
	  * signupGoToBtn submits the registration and signupVerifyCodeBtn starts a check on the phone;
	  * both run the field checks as a chain in which a later check runs only while the earlier
	  * flag is true.
	  */
	 public void onClick(View v) {
	        switch (v.getId()) {
	        case R.id.signupGoToBtn:
	        	MobclickAgent.onEvent(currentContext, AppConstants.signupSubmitBtn);
	        	// Counts blank fields among username, password, phone, extra text and the car
	        	// label.
	        	boolean emptyFlag = false;
	        	int count = 0;
	        	if(usernameEdit==null || usernameEdit.getText()==null || usernameEdit.getText().toString()==null || "".equals(usernameEdit.getText().toString().trim())){
	        		emptyFlag = true;
	        		count ++;
	        	}if(passwordEdit==null || passwordEdit.getText()==null || passwordEdit.getText().toString()==null || "".equals(passwordEdit.getText().toString().trim())){
	        		emptyFlag = true;
	        		count ++;
	        	}if(phoneEdit==null || phoneEdit.getText()==null || phoneEdit.getText().toString()==null || "".equals(phoneEdit.getText().toString().trim())){
	        		emptyFlag = true;
	        		count ++;
	        	}if(extraEdit==null || extraEdit.getText()==null || extraEdit.getText().toString()==null || "".equals(extraEdit.getText().toString().trim())){
	        		emptyFlag = true;
	        		count ++;
	        	}if(carInfoView==null || carInfoView.getText()==null || carInfoView.getText().toString()==null || "".equals(carInfoView.getText().toString().trim())){
	        		emptyFlag = true;
	        		count ++;
	        	}
	        	// Two or more blank fields stop here with the incomplete-information toast; with
	        	// zero or one blank field the chain below reports that field with its own message.
	        	if(count > 1 &&  emptyFlag){//只允许一个为空
	        		ToastUtil.show(this, "您的信息不完整", R.drawable.toast_icon);
	        	}else {
	        		// A check runs when the field still has focus or its flag is false, so only an
	        		// unfocused field already marked valid is skipped. Since checkUsername never
	        		// sets usernameValid to true, the test just below reads the value stored
	        		// before this click.
	        		if (usernameEdit.hasFocus()) {
	                    checkUsername();
	                } else if (!usernameEdit.hasFocus() && !usernameValid) {
	                    checkUsername();
	                }
	                
	                // For a blank username checkUsername only clears the flag without a message,
	                // so the toast is shown here; password and phone follow the same pattern.
	                if(usernameEdit.getText().toString().trim().length() == 0){
	                	ToastUtil.show(currentContext, getString(R.string.register_invalid_username_null),
								R.drawable.toast_icon);
	                }
	                if (usernameValid){
		                if (passwordEdit.hasFocus()) {
		                    checkPassword();
		                } else if (!passwordEdit.hasFocus() && !passwordValid) {
		                    checkPassword();
		                } 
		                
		                if(passwordEdit.getText().toString().trim().length() == 0){
		                	ToastUtil.show(currentContext, getString(R.string.register_invalid_password_null),
									R.drawable.toast_icon);
		                }
		                if (passwordValid) {
		                    if (phoneEdit.hasFocus()) {
		                        checkPhone();
		                    } else if (!phoneEdit.hasFocus() && !phoneValid) {
		                        checkPhone();
		                    } 
		                    if(phoneEdit.getText().toString().trim().length() == 0){
		                    	ToastUtil.show(currentContext, getString(R.string.register_invalid_phone_null),
										R.drawable.toast_icon);
		                    }
		                    if(phoneValid){
		                    	// The extra text must be non-blank; its trimmed form is kept in
		                    	// extraInfo.
		                    	if(extraEdit !=null && !"".equals(extraEdit.getText().toString().trim())){
		                    		extraInfo = extraEdit.getText().toString().trim();
		                 
		                    		if(carInfoView.getText() !=null && carInfoView.getText().toString() !=null){
		                    			if(brandId != null && seriesId != null && typeId != null){
		                    				// The task receives the array in this order: phone,
		                    				// username, password, brandId, seriesId, typeId,
		                    				// extraInfo.
		                    				new RegisterSubmitTask(this).execute(new String[]{phone, username, password,brandId,seriesId,typeId,extraInfo});
		                    			} else {
			                        		ToastUtil.show(currentContext, getResources().getString(R.string.register_no_car), R.drawable.toast_icon);
			                        	}
		                    		}else {
		                    			ToastUtil.show(NewRegisteredAccountInfoActivity.this,
												getResources().getString(R.string.register_car_cannot_empty), R.drawable.toast_icon);
									}
		                    	}else {
		                    		ToastUtil.show(NewRegisteredAccountInfoActivity.this,
											getResources().getString(R.string.register_plate_car_cannot_empty), R.drawable.toast_icon);
								}
		                    }
		                }
	                }
	        	}
	            break;
	       
        // Opens car selection with request code 100 and from set to AppConstants.fromRegister; the
        // choice comes back in onActivityResult.
        case R.id.carSelectLayout:
            resultIntent = new Intent(this, CarSelectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("from", AppConstants.fromRegister);
            resultIntent.putExtras(bundle);
            startActivityForResult(resultIntent, 100);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            break;
            
        // Shows the agreement screen; no result comes back from it.
        case R.id.protocolLayout:
        	resultIntent = new Intent(this, NewRegisteredAccountProtocolActivity.class);
        	startActivity(resultIntent);
        	overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_left);
    		break;
    		
        // When opened from the user center, or with action Cloud or Sync_Cloud_Auth, back just
        // finishes; otherwise LoginActivity is opened first and then this screen finishes.
        case R.id.backButton:
			if (getIntent() != null
					&& "usercenter_register".equals(getIntent().getAction())) {
				finishWithBackAnimation();
			}else if (getIntent() != null  &&  "Cloud".equals(getIntent().getAction())  || "Sync_Cloud_Auth".equals(getIntent().getAction())){
				finishWithBackAnimation();
			}else {
				startActivity(new Intent(currentContext, LoginActivity.class));
				finishWithBackAnimation();
			}
			break;
		// Same chained checks as submission but in the order username, phone, password;
		// RegisterCheckTask starts with the trimmed phone number only when all three flags are
		// true.
		case R.id.signupVerifyCodeBtn:
			MobclickAgent.onEvent(currentContext, AppConstants.signupVerifyCodeBtn);
			if (usernameEdit.hasFocus()) {
	            checkUsername();
	        } else if (!usernameEdit.hasFocus() && !usernameValid) {
	            checkUsername();
	        } 
			if(usernameEdit.getText().toString().trim().length() == 0){
            	ToastUtil.show(currentContext, getString(R.string.register_invalid_username_null),
						R.drawable.toast_icon);
            }
			 if (usernameValid){
	    		if (phoneEdit.hasFocus()) {
	                checkPhone();
	            } else if (!phoneEdit.hasFocus() && !phoneValid) {
	                checkPhone();
	            }
	    		if(phoneEdit.getText().toString().trim().length() == 0){
	            	ToastUtil.show(currentContext, getString(R.string.register_invalid_phone_null),
							R.drawable.toast_icon);
	            }
	    		if(phoneValid) {
	    			 if (passwordEdit.hasFocus()) {
		                    checkPassword();
		                } else if (!passwordEdit.hasFocus() && !passwordValid) {
		                    checkPassword();
		                } 
		                
		                if(passwordEdit.getText().toString().trim().length() == 0){
		                	ToastUtil.show(currentContext, getString(R.string.register_invalid_password_null),
									R.drawable.toast_icon);
		                }
	                if(passwordValid && phoneValid && usernameValid && passwordValid )
	    			{ 
	        		new RegisterCheckTask(this).execute(new String[]{phoneEdit.getText().toString().trim()});
	        		}
	    		}
			}
			
			break;
		default:
			break;
    	}
	}
	

	
	
	View.OnFocusChangeListener phoneFocusListener = new RegisterPhoneFocusListener(this);
	View.OnFocusChangeListener usernameFocusListener = new RegisterUsernameFocusListener(this);
	View.OnFocusChangeListener passwordFocusListener  = new RegisterPasswordFocusListener(this);
	
	String usernamePattern = "^([a-z]|[A-Z]|[0-9]|[\\u4e00-\\u9fa5]|[_]){4,25}$";
	/**
	 * Matched against the whole password, so only a password made entirely of these symbols is
	 * rejected; the leading '-' is a literal, not a range.
	 */
	String specialCharPattern ="[-`=\\\\\\[\\];',./~!@#$%^&*()_+|{}:\"<>?¥「」＂。，、？！€£•×÷€£¥₩!@#$/^&()♥♡★☆■□●○•°◇◆¤《》¡¿]*";

	
    
    /**
     * Blank input only clears usernameValid. A name matching usernamePattern goes to
     * UsernameVerifyTask with no local flag change; anything else shows one of three toasts and
     * puts the error drawable on the status view.
     */
    final void checkUsername() {
		username = usernameEdit.getText().toString().trim();

		if (username == null || username.length() == 0) {
			usernameValid = false;
		} else if (Pattern.matches(usernamePattern, username.toString())){
			new UsernameVerifyTask(this).execute(new String[]{username});
		} else {
			  // The toast depends on whether the length is 4–20 and on whether anything is left
			  // after removing CJK, letters, digits, hyphens, underscores and whitespace: wrong
			  // length with no leftovers gives the length toast, right length with leftovers gives
			  // the illegal toast, anything else the generic one. E.g. "ab cd" fails the pattern
			  // because of the space, has length 5 and no leftovers, so it gets the generic toast.
			  if ((username.length() < 4 || username.length() > 20)
					  && username
						.replaceAll("[\\u4e00-\\u9fa5]*[a-z]*[A-Z]*\\d*-*_*\\s*",
								"").length() == 0) {
					ToastUtil.show(this,
							getString(R.string.register_invalid_username_length), R.drawable.toast_icon);
				}else if((username.length() >= 4 && username.length() <= 20)
						&& username
								.replaceAll("[\\u4e00-\\u9fa5]*[a-z]*[A-Z]*\\d*-*_*\\s*",
										"").length() != 0){
					ToastUtil.show(this,
							getString(R.string.register_invalid_username_illegal), R.drawable.toast_icon);
				} else {
					ToastUtil.show(this,
							getString(R.string.register_invalid_username), R.drawable.toast_icon);
				}
			usernameValid = false;
			usernameStatusView.setVisibility(View.VISIBLE);
			usernameStatusView.setBackgroundDrawable(errorDrawable);
		}
    }
    
	/**
	 * Blank input only clears phoneValid and leaves the toast to the caller. Exactly 11 ASCII
	 * digits go to AccountVerifyTask; anything else, e.g. the 10-digit "1380013800", shows the
	 * invalid-phone toast and the error drawable.
	 */
	final void checkPhone() {

        phone = phoneEdit.getText().toString().trim();

        if (phone == null || phone.length() == 0) {
            phoneValid = false;
        } else if (phone.length() == 11 && Pattern.matches("[0-9]{11}", phone.toString())){
            new AccountVerifyTask(this).execute(new String[]{phone});
        } else {
            ToastUtil.show(this, getString(R.string.login_invalid_phone), R.drawable.toast_icon);
            phoneValid = false;
            phoneStatusView.setVisibility(View.VISIBLE);
            phoneStatusView.setBackgroundDrawable(errorDrawable);
        }
    }

	
	final void checkPassword() {
		password = passwordEdit.getText().toString().trim();
		
		if (password == null || password.length() == 0) {
			passwordValid = false;
		}else {
			// The status view stays clickable while it may show an error and is made unclickable
			// once the password is valid.
			passwordStatusView.setClickable(true);
			if(password.length() < 6 || password.length() > 25){
				ToastUtil.show(this, getString(R.string.register_invalid_password),
						R.drawable.toast_icon);
				passwordStatusView.setVisibility(View.VISIBLE);
				passwordStatusView.setBackgroundDrawable(errorDrawable);
				passwordValid = false;
			}else {
				char[] strChar=password.toCharArray();  
				boolean isChinese = false;
				if (password == null || password.toCharArray().length == 0) {
					isChinese = false;
				}else {
					for(int i=0;i<strChar.length;i++){  
						if (strChar[i] > '\u4e00' && strChar[i] < '\u9fff'){
							isChinese = true;
							break;
						}
					} 
				}	
				if(isChinese){
					ToastUtil.show(currentContext, getString(R.string.register_invalid_password_illegal), R.drawable.toast_icon);
					passwordStatusView.setVisibility(View.VISIBLE);
					passwordStatusView.setBackgroundDrawable(errorDrawable);
					passwordValid = false;
				}else if(Pattern.matches("[a-zA-Z]*", password.toString())){
					ToastUtil.show(currentContext, getString(R.string.register_invalid_password_onlychar), R.drawable.toast_icon);
					passwordStatusView.setVisibility(View.VISIBLE);
					passwordStatusView.setBackgroundDrawable(errorDrawable);
					passwordValid = false;
				}else if(Pattern.matches("[0-9]*", password.toString())){
						ToastUtil.show(currentContext, getString(R.string.register_invalid_password_onlynum), R.drawable.toast_icon);
					passwordStatusView.setVisibility(View.VISIBLE);
					passwordStatusView.setBackgroundDrawable(errorDrawable);
					passwordValid = false;
				}  else if (Pattern.matches(specialCharPattern, password.toString())){
					ToastUtil.show(currentContext, getString(R.string.register_invalid_password_specialchar), R.drawable.toast_icon);
					passwordStatusView.setVisibility(View.VISIBLE);
					passwordStatusView.setBackgroundDrawable(errorDrawable);
					passwordValid = false;
				}else {
					passwordValid = true;
					passwordStatusView.setBackgroundDrawable(validDrawable);;
					passwordStatusView.setClickable(false);
					passwordStatusView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	

}
