/*
 * Lets the user change gender, home city and avatar, then sends the changes with async tasks.
 * onCreate fills the form from extras sent by UserCenterActivity and shows the cached avatar when
 * UserCenterActivity.avatarCached is set. Radio changes and a city result set infoChanged, and a
 * cropped picture sets avatarChanged. The save button uses those two flags to choose which of
 * UserInfoUpdateTask and HeaderUploadTask to start. Picture results for requests 1 and 2 go to the
 * system crop action, and its request 3 result becomes the rounded avatar.
 */
package com.galteno.app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.api.GasStationApi;
import com.galteno.app.api.GasStationApiClient;
import com.galteno.app.model.ByteArrayCache;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.LogUtil;
import com.galteno.app.view.WaitingDialog;
import com.galteno.app.view.ToastUtil;
import com.umeng.a.a_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class UserInfoEditorActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
	// 拍照头像的保存位置，拍照请求与返回处理共用
	static final String CAMERA_FILE = "/autohome.jpg";
	GasStationApi dataStore;
	/**
	 * 0 means no gender chosen, 1 male and 2 female, as set by onCheckedChanged and read from the
	 * extras.
	 */
	private int gender=0;
	private RadioGroup genderGroup;
	private RadioButton maleButton;
	private RadioButton femaleButton;
	private RelativeLayout avatarRow;
	private Button backButton;
	private Button saveButton;
	private TextView locationView;
	private RelativeLayout cityRow;
	Intent cityIntent;
	private String birthday;
	private String provinceId;
	private String cityId;
	/**
	 * Re-read from preferences on each save click, so a token stored after onCreate is still used.
	 */
	String authToken = "";
	private String location;
	SharedPreferences prefs;
	private ByteArrayCache imageCache;
	private ImageView avatarView;
	Bitmap avatarBitmap = null;
	/**
	 * Boxed flags that the save branch tests together; onCreate resets infoChanged after
	 * prefilling.
	 */
	Boolean avatarChanged = false;
	Boolean infoChanged = false;
	int pendingSaves = 0;
	/**
	 * Stores the full bitmap as JPEG at quality 100 under "head" in the cache, then writes a
	 * scaled copy to path. Errors in either step are only printed, so the same bitmap is returned
	 * even when the file was not written.
	 */
	final Bitmap saveAvatar(Bitmap bitmap, String path)
	  {
	    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
	    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
	    this.imageCache.put("head", byteStream.toByteArray());
	    try
	    {
	      byteStream.close();
	    }
	    catch (IOException e)
	    {
	      e.printStackTrace();
	    }
	    File file = new File(path);
	    try
	    {
	      FileOutputStream fileStream = new FileOutputStream(file);
	      // the file gets a scaled copy, the cache keeps the full bitmap
	      if (CommonUtils.scaleBitmap(bitmap).compress(Bitmap.CompressFormat.JPEG, 100, fileStream))
	      {
	        fileStream.flush();
	      }
	      fileStream.close();
	    }
	    catch (FileNotFoundException e)
	    {
	      e.printStackTrace();
	    }
	    catch (IOException e)
	    {
	      e.printStackTrace();
	    }
	    return bitmap;
	  }
	/**
	 * Asks the system crop action for a square 1:1 crop scaled to 210 by 210 pixels. return-data
	 * makes it send the bitmap back in the "data" extra, which case 3 of onActivityResult reads,
	 * and request code 3 ties the two together.
	 */
	private void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 210);
		intent.putExtra("outputY", 210);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    // Requests 1 to 3 are handled only on RESULT_OK, so a cancelled pick or crop leaves the
	    // avatar unchanged.
	    if (resultCode == RESULT_OK) {
		    switch (requestCode) {  
		        case 1: {
		            // Request 1 carries the picked image's URI in the result intent.
		            startCrop(data.getData());
		            break;
		        }  
		        case 2: {
		            // Request 2 reads the photo from CAMERA_FILE under external storage rather
		            // than from the result intent.
		            startCrop(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + CAMERA_FILE)));  
		            break;  
		        }  
		        case 3: {
		            if (data != null) {  
		                Bundle extras = data.getExtras();  
		                if (extras != null) {  
		                    avatarBitmap = extras.getParcelable("data");  
		                    // The crop result gets rounded corners before display, and
		                    // avatarChanged makes the next save upload it.
		                    avatarBitmap = CommonUtils.toRoundCorner(avatarBitmap);  
		                    avatarView.setImageBitmap(avatarBitmap);  
		                    avatarChanged = true;
		                }  
		            }  
		            break;  
		        }  
		        default:
		    }
	    }
	    // result of the city selection
	    if(resultCode == 99){
	    	// The city screen is started with request 9 and the extra from=99, but only the result
	    	// code 99 is checked here, whatever the request code.
	    	Bundle extras = data.getExtras();
	    	if(extras !=null){
		    	provinceId = extras.getString("provinceId");
		    	cityId = extras.getString("cityId");
		    	location = extras.getString("location");
		    	locationView.setText(location);
		    	// A new city counts as a profile change, so saving will start UserInfoUpdateTask.
		    	infoChanged = true;
	    	}
	    }
		super.onActivityResult(requestCode, resultCode, data);
	} 

	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checked id leaves gender and infoChanged as they were.
		if(checkedId == R.id.register_male_rdo){
            this.gender = 1;
            infoChanged =true;
        }
        else if(checkedId == R.id.register_female_rdo){
            this.gender = 2;
            infoChanged =true;
        }
        
        LogUtil.logInfo(UserInfoEditorActivity.class, "性别 : "+ this.gender);
	}
	@Override
	public void onClick(View view) {
		
	    switch(view.getId()) {
	    case R.id.header_back_btn:{
	    	finishWithBackAnimation();
	    	break;
	    }
	    case R.id.header_right_btn:{
	    	authToken = prefs.getString(AppConstants.keyAuth,"");
	    	if (!CommonUtils.isNetworkAvailable())
	        {        
	            ToastUtil.show(this, getString(R.string.no_network_msg), R.drawable.bgm_no_network_image);
	        }
	        else
	        {
	        	// pendingSaves is 2 when both profile and avatar are sent and 1 for a single request.
	        	// It is set only if the dialog shows, yet the requests start either way.
	        	if(infoChanged && avatarChanged)
	        	{
	        		if (WaitingDialog.show(BaseActivity.currentContext) != null)
	        		{
	                    	WaitingDialog.show(BaseActivity.currentContext);
	                    	WaitingDialog.setMessage(getString(R.string.save_tip));
	                    	pendingSaves = 2;
	                }
	        		// Parameters in order: token, gender as a string, birthday, province id, city
	        		// id and a fixed "0".
	        		new UserInfoUpdateTask(UserInfoEditorActivity.this).execute(new String[]{authToken,String.valueOf(gender),
		                    birthday,provinceId,cityId,"0"});
	        		// The second parameter is the token and the third a file path under external
	        		// storage.
	        		new HeaderUploadTask(UserInfoEditorActivity.this).execute(new String[]{"YOUR_APP_KEY", authToken, Environment.getExternalStorageDirectory() + "/scale_carportal.jpg"});
	        		// needRefresh is set as soon as the requests start, not when they finish.
	        		UserCenterActivity.needRefresh=true;
	        	}else if(infoChanged && avatarChanged==false)
	        	{
	        		
	        		if (WaitingDialog.show(BaseActivity.currentContext) != null)
	        		{
	                    	WaitingDialog.show(BaseActivity.currentContext);
	                    	WaitingDialog.setMessage(getString(R.string.save_tip));
	                    	pendingSaves = 1;
	                }
	        		new UserInfoUpdateTask(UserInfoEditorActivity.this).execute(new String[]{authToken,String.valueOf(gender),
		                    birthday,provinceId,cityId,"0"});
	        		UserCenterActivity.needRefresh=true;
	        	}else if(avatarChanged && infoChanged==false)
	        	{
	        		
	        		if (WaitingDialog.show(BaseActivity.currentContext) != null)
	        		{
	                    	WaitingDialog.show(BaseActivity.currentContext);
	                    	WaitingDialog.setMessage(getString(R.string.save_tip));
	                    	pendingSaves = 1;
	                }
	        		new HeaderUploadTask(UserInfoEditorActivity.this).execute(new String[]{"YOUR_APP_KEY", authToken, Environment.getExternalStorageDirectory() + "/scale_carportal.jpg"});
	        		UserCenterActivity.needRefresh=true;
	        	}else
	        	{
	        		// Neither flag is set, so nothing is sent and a toast reports that the info is
	        		// unchanged.
	        		ToastUtil.show(UserInfoEditorActivity.this, getResources().getString(R.string.info_unchanged), R.drawable.bgm_no_network_image);
	        	}
	            
	            
	        }
	        break;
	    }
	    case R.id.avatar_row:{
	    	a_2.a(this,AppConstants.pictureEditEvent);
	    	// The dialog offers album and camera, and each listener receives this activity.
	    	new AlertDialog.Builder(this)
	    	.setTitle(getResources().getString(R.string.chose_avatar))
	    	.setNegativeButton(getResources().getString(R.string.chose_avatar_album),new AvatarAlbumClickListener(this))
	    	.setPositiveButton(getResources().getString(R.string.chose_avatar_camera), new AvatarCameraClickListener(this))
	    	.show();
	    	break;
	    }
	    case R.id.hometown_row:{
	    	cityIntent = new Intent(this, CitySelectActivity.class);
            cityIntent.putExtra("from", 99);
            // Request code 9; onActivityResult recognises the reply by its result code 99.
            startActivityForResult(cityIntent, 9);
            overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
	    	break;
	    }
	    }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_edit_page);
        dataStore = new GasStationApiClient(this);
        // Same preferences file that UserCenterActivity writes the auth key to.
        prefs = getSharedPreferences(AppConstants.keyGasStation, MODE_PRIVATE);
        authToken = prefs.getString(AppConstants.keyAuth,"");
        imageCache = new ByteArrayCache("head", this);
    	((TextView)findViewById(R.id.header_title)).setText(getResources().getString(R.string.account_info_settings));
    	saveButton = (Button)findViewById(R.id.header_right_btn);
        saveButton.setOnClickListener(this);
        
        backButton = (Button)findViewById(R.id.header_back_btn);
        backButton.setOnClickListener(this);
        
        genderGroup = (RadioGroup)findViewById(R.id.register_sex_rg);
        // The listener is registered before the radio buttons are set below, so prefilling fires
        // onCheckedChanged and sets infoChanged.
        genderGroup.setOnCheckedChangeListener(this);
        
        maleButton = (RadioButton)findViewById(R.id.register_male_rdo);
        femaleButton = (RadioButton)findViewById(R.id.register_female_rdo);
        
        avatarRow = (RelativeLayout)findViewById(R.id.avatar_row);
        avatarRow.setOnClickListener(this);
        locationView = (TextView)findViewById(R.id.sign_content);       
        Bundle extras = this.getIntent().getExtras();
        
        if (extras != null) {
        	gender = extras.getInt("gender");
        	provinceId = extras.getString("provinceId");
        	cityId = extras.getString("cityId");
        	location = extras.getString("location");
        	birthday = extras.getString("birthday");
            if(gender == 1){
            	maleButton.setChecked(true);
            }
            else if(gender == 2){
            	femaleButton.setChecked(true);
            }else if(gender == 0){
            	maleButton.setChecked(false);
            	femaleButton.setChecked(false);
            }
                
            // Reset after prefilling so that the listener calls above do not count as a user
            // change.
            infoChanged = false;
            locationView.setText(location);
        }
    
        Bitmap roundBitmap = null;
        this.avatarView = ((ImageView)findViewById(R.id.avatar_view));
        
        // When the flag is set but the cache holds no "head" bytes, the view keeps its layout
        // image.
        if (UserCenterActivity.avatarCached)
        {
        	byte[] avatar = (byte[])imageCache.get("head");
    		if (avatar != null)
    		{
    			roundBitmap = CommonUtils.toRoundCorner(BitmapFactory.decodeByteArray(avatar, 0, avatar.length));
    			this.avatarView.setImageBitmap(roundBitmap);
    		}
        }else{
        	this.avatarView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_about_attention));
        }
    	this.cityRow = ((RelativeLayout)findViewById(R.id.hometown_row));
    	this.cityRow.setOnClickListener(this);

        a_2.a();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back (code 4) is consumed; other keys keep their usual handling.
		if(KeyEvent.KEYCODE_BACK==keyCode){
			finishWithBackAnimation();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause()
    {
        super.onPause();
        a_2.a(this);
    }
	@Override
	protected void onResume()
    {
        super.onResume();
        // The save branch passes currentContext to WaitingDialog.show, so it must point here while
        // this screen is in front.
        BaseActivity.currentContext = this;
        a_2.b(this);
    }
}
