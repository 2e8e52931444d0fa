/*
 * Hosts the main screen: a TabHost with the user center, home map, wear and settings activities
 * inside a sliding menu, and four bottom tab views that switch between them. onCreate builds the
 * tabs, hands this activity to each tab class as its callback, and reopens the last stored mode.
 * It runs the update check while the launch flag is set. applyUpdateInfo shows the update dialog,
 * and startUpdateDownload shows download progress while a receiver watches connectivity. exitApp
 * clears the shared map state, broadcasts ExitApp and finishes.
 */
package com.galteno.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.model.ByteArrayCache;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.MapState;
import com.galteno.app.view.LoadingDialog;
import com.galteno.app.view.MessageDialog;
import com.galteno.app.view.ViewClickListener;
import com.lwx.android.slide.library.SlideMenuListener;
import com.umeng.fb.c_2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;

/**
 * 工作区域Activity. 
 */
@SuppressWarnings("deprecation")
public class WorkSpaceActivity extends com.lwx.android.slide.base.BaseActivity implements View.OnClickListener, MainCallback,ViewClickListener,SlideMenuListener  {

	/**
	 * 定义一个TabHost变量，这个将用来切换Tab. 
	 */
	TabHost tabHost;
	
	/**
	 * 用于获得工作模式	 
	 */
	SharedPreferences preferences;
	
	/**
	 * 用户中心标签的View. 
	 */
	private View tabUserView;
	
	/**
	 * 用来展示首页的View. 
	 */
	private View tabHomeView;
	
	/**
	 * 用来展示身带的View. 
	 */
	private View tabWearView;
	
	/**
	 * 用来展示家盒子的View. 
	 */
	private View tabSettingsView;
	
	/**
	 * 消息处理器. 
	 */
	Handler handler = new WorkSpaceHandler(this);
	
	/**
	 * 保存更新信息的对象. 
	 */
	com.umeng.b.f updateInfo;
	
	/**
	 * 无网络时延时重试的计时器. 
	 */
	Timer timer;
	
	/**
	 * 更新提示对象. 
	 */
	AlertDialog updateDialog;
	
	/**
	 * 更新进度条对象. 
	 */
	ProgressDialog progressDialog;
	
	/**
	 * netState receiver for monitoring the network state. 
	 */
	private NetstateReceiver netstateReceiver;
	
	/**
	 * 更新存储的软件名称. 
	 */
	private final String apkFileName = "gasstationhome.apk";
	
	/**
	 * UMENG reply feedback. 
	 */
	private c_2 feedbackAgent;
	
	/**
	 * umeng-feedback-template. 
	 */
	private com.umeng.fb.model.a feedbackModel;
	
	public WorkSpaceActivity() {
		super((byte) 0);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
				
		super.onCreate(savedInstanceState);
		////////////////////////////////////创建表格布局/////////////////////////////////
		// 设置内容
		setContentView(R.layout.main_table);
		// 获取SharedPreferences对象.
		preferences = getSharedPreferences(
			AppConstants.keyGasStation, MODE_PRIVATE);
		
		tabUserView = rootView.findViewById(R.id.tabUser);
		tabHomeView = rootView.findViewById(R.id.tabHome);
		tabWearView = rootView.findViewById(R.id.tabWear);
		tabSettingsView = rootView.findViewById(R.id.tabSettings);

		// All four bottom tab views send their clicks to onClick below.
		tabUserView.setOnClickListener(this);
		tabHomeView.setOnClickListener(this);
		tabWearView.setOnClickListener(this);
		tabSettingsView.setOnClickListener(this);
		
        //add umeng feedback
        feedbackAgent = new c_2(this);
		feedbackModel = feedbackAgent.a();
		feedbackModel.a(new SyncCallback(this));
		
		slidingMenu.setMenuListener(this);
		
		tabHost = getTabHost();

		// Tabs are added in order with tags "0" to "3" equal to their indexes, so setCurrentTab(n)
		// in selectTab and setCurrentTabByTag("n") name the same tab.
		tabHost
			.addTab(
				tabHost
					.newTabSpec("0")
					.setIndicator("0")
					.setContent(new Intent(
							this,
							com.galteno.app.activity.UserCenterActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		

		Intent intent = new Intent(this, com.galteno.app.activity.HomeActivity.class);
		intent.setAction("launch_home");
		tabHost
			.addTab(
				tabHost
					.newTabSpec("1")
					.setIndicator("1")
					.setContent(intent));
		
		tabHost
			.addTab(
				tabHost
					.newTabSpec("2")
					.setIndicator("2")
					.setContent(new Intent(this, 
						com.galteno.app.activity.GasWearHomeActivity.class)));
		
		tabHost
			.addTab(
				tabHost
					.newTabSpec("3")
					.setIndicator("3")
					.setContent(new Intent(
						this,
						com.galteno.app.activity.GasHomeSetActivity.class)));
		
		// Called on the classes rather than on instances, handing this activity to each tab class.
		UserCenterActivity.setController(this);
		HomeActivity.setListener(this);
		GasWearHomeActivity.setCallback(this);
		GasHomeSetActivity.setCallback(this);
		
		// A missing key defaults to map mode, so a first launch opens the home tab (tag "1"); any
		// other stored value opens the wear tab (tag "2").
		String mode = preferences.getString(
				AppConstants.keyFirstInitMode, 
				AppConstants.mapModeValue);
		
		if (AppConstants.mapModeValue.equals(mode)) {
			this.clearTabSelection();
			this.tabHomeView.setSelected(true);
			tabHost.setCurrentTabByTag("1");
		} else {
			this.clearTabSelection();
			this.tabWearView.setSelected(true);
			tabHost.setCurrentTabByTag("2");
		}
		
		////////////////////////////////// 检查应用处理/////////////////////
		if (AppConstants.isUpdateCheckPending) {
		 	com.umeng.b.b.a();
			com.umeng.b.b.a(currentContext);
			com.umeng.b.b.b();
	    	com.umeng.b.b.a(new UpdateCheckListener(this));
		 	AppConstants.isUpdateCheckPending = false;
		}
	}
	
	/**
	 *  触发底部标签点击后执行. 
	 *  
	 * @param index
	 */
	private void selectTab(int index) {
		// Only indexes 0 to 3 change the tab, and any other value is ignored; the bottom tab
		// highlight is left to the callers.
		switch (index) {
		case 0:
			tabHost.setCurrentTab(0);
			break;
		case 1:
			tabHost.setCurrentTab(1);
			break;
		case 2:
			tabHost.setCurrentTab(2);
			break;
		case 3:
			tabHost.setCurrentTab(3);
			break;
	
		default:
			break;
		}
	}
	
	/**
	 * 显示更新提示. 
	 */
	static void applyUpdateInfo(WorkSpaceActivity activity, com.umeng.b.f info) {
		// Any earlier update dialog is dismissed first, so at most one is on screen.
		activity.updateInfo = info;
		if (activity.updateDialog != null) {
			activity.updateDialog.dismiss();
			activity.updateDialog = null;
		}
		activity.updateDialog = new AlertDialog.Builder(activity.currentContext).create();
		if (activity.updateDialog != null) {
			activity.updateDialog.show();
			// The custom layout is set after show(), because AlertDialog installs its own content
			// when first shown and would replace a layout set earlier.
			activity.updateDialog.setCanceledOnTouchOutside(false);
			activity.updateDialog.getWindow().setContentView(R.layout.update_dialog);
			((TextView) activity.updateDialog.getWindow().findViewById(R.id.update_title))
				.setText("发现新版本" + info.c);
			// Key presses while the dialog is up go to ExitBackKeyListener, and taps outside it do
			// not dismiss it.
			activity.updateDialog.setOnKeyListener(new ExitBackKeyListener(activity));
			((TextView) activity.updateDialog.getWindow().findViewById(R.id.update_content)).setText(info.b);
			activity.updateDialog.getWindow().findViewById(R.id.update_ok_button)
				.setOnClickListener(new RetryClickListener(activity, info));
		}
	}
	
	static void resetDownloadState(WorkSpaceActivity activity) {
		// Only drops the reference and does not dismiss the dialog.
		activity.progressDialog = null;
	}
	
	/**
	 * 消除底部的选择. 
	 */
	private void clearTabSelection() {
		// tabUserView is not cleared here, and the tabUser click path never selects it either.
		tabSettingsView.  setSelected(false);
		tabHomeView.  setSelected(false);
		tabWearView.setSelected(false);
	}
	
	/**
	 * onClick事件
	 * @param v
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		
		// Retry from the loading dialog. With a network it closes the dialog and restarts the
		// download; without one it shows the searching state and runs DelayedTimerTask on a new
		// Timer after 2 seconds.
		case R.id.loading_refresh_button:
			//--重试. 
			if (CommonUtils.isNetworkAvailable()) {
				LoadingDialog.dismissLoading();
				startUpdateDownload();
				break;
			}
			LoadingDialog.showSearching();
			timer = new Timer();
			timer.schedule(new DelayedTimerTask(this), 2000L);
			break;
		case R.id.loading_return_button:
			LoadingDialog.dismissLoading();
			break;
		// The user tab switches content but leaves no bottom tab highlighted and the stored mode
		// unchanged. Touch mode 1 is used here and for wear and settings, and 0 only for the home
		// map tab.
		case R.id.tabUser:
			//--user center. 
			selectTab(0);
			clearTabSelection();
			slidingMenu.showContent();
			slidingMenu.setTouchMode(1);
			break;
		case R.id.tabHome:
			//--map mode
			preferences.edit()
				.putString(AppConstants.keyFirstInitMode, AppConstants.mapModeValue)
				.commit();
			
			clearTabSelection();
			tabHomeView.setSelected(true);
			selectTab(1);
			slidingMenu.showContent();
			slidingMenu.setTouchMode(0);
			break;
		case R.id.tabWear:
			//--wear mode. 
			preferences.edit()
				.putString(AppConstants.keyFirstInitMode, AppConstants.gasWearModeValue)
				.commit();
			
			clearTabSelection();
			tabWearView.setSelected(true);
			selectTab(2);
			slidingMenu.showContent();
			slidingMenu.setTouchMode(1);
			break;
		case R.id.tabSettings:
			//--home set. 
			clearTabSelection();
			tabSettingsView.setSelected(true);
			selectTab(3);
			slidingMenu.showContent();
			slidingMenu.setTouchMode(1);
			break;
		}
	}
	
	/**
	 * Download the apk.
	 * Throws:	IOException -
	 * 			if any error occurs when download and and save the apk from the server. 
	 */
	public static File downloadApk(String path, ProgressDialog pd) throws IOException {
		
		// Returns null without opening a connection when external storage is not mounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			// getContentLength gives -1 when the server sends no length, and that value becomes
			// the progress maximum.
			pd.setMax(conn.getContentLength());
			InputStream inStream = conn.getInputStream();
			// The package is kept in the app's own folder, where no other app can write it.
			File file = new File(pd.getContext().getFilesDir(), "gasstationhome.apk");
			FileOutputStream outStream = new FileOutputStream(file);
			// Copies in chunks of up to 1024 bytes. For example, a 2500-byte body could be read as
			// 1024, 1024 and 452, with progress going to 1024, 2048 and 2500.
			byte[] buffer = new byte[1024];
			int len = 0;
			int total = 0;
			BufferedInputStream bin = new BufferedInputStream(inStream);
			while((len =bin.read(buffer)) != -1){
				outStream.write(buffer, 0, len);
				total = total + len;
				// Progress is updated unless the reported length is exactly 0.
				if(conn.getContentLength() != 0) { 
					pd.setProgress(total);
		        }
			}
			outStream.close();
			bin.close();
			inStream.close();
			// The installer only reads it.
			file.setReadable(true, false);
			return file;
		}
		return null;
	}
	
	/*执行下载更新，监控网络状态，等等. */
	final void startUpdateDownload() {
		
		// Routes the LoadingDialog buttons to this activity's onClick, where the retry and return
		// cases are handled.
		LoadingDialog.setClickCallback(this);
		//Monitoring the network state. 
		if (CommonUtils.isNetworkAvailable()) {
			// The receiver is registered at most once per activity, and onDestroy unregisters it.
			if (netstateReceiver == null) {
				netstateReceiver = new NetstateReceiver(this);
				IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");    
				this.registerReceiver(netstateReceiver, filter); 
			}
			
			// An old progress dialog is dismissed before the new one is made, so only one is
			// shown.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			
			progressDialog = new ProgressDialog(WorkSpaceActivity.this.currentContext);
			progressDialog.setCanceledOnTouchOutside(false);
			// Neither a touch outside nor Back cancels the dialog; key presses go to
			// WorkSpaceBackKeyListener instead.
			progressDialog.setCancelable(false);
			progressDialog.setTitle("正在下载");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.show();
			progressDialog.setOnKeyListener(
				new WorkSpaceBackKeyListener(this));
			 
			/*执行文件下载任务. */
			new FileSaveThread(this).start();
		} else {
			// Offline, this shows the loading dialog, whose retry button comes back through
			// onClick.
			LoadingDialog.showLoading(this.currentContext);
		}
	}
	
	static void resetTimer(WorkSpaceActivity activity) {
		// Only clears the field and does not cancel the timer.
		activity.timer = null;
	}

	@Override
	public final void onConfirm() {
		
		// Toggles the slide menu between open and closed.
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
		} else {
			slidingMenu.showMenu();
		}
	}

	/**
	 * 安装下载的apk. 
	 */
	protected final void installApk(File file) {
		Intent intent = new Intent();
		// 执行动作
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		//文件URI
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		// 执行安装命令
		startActivity(intent);
	}

	@Override
	public final void onCancel() {
		
		// With the menu open, asks through MessageDialog whether to quit, with
		// WorkSpaceClickListener handling the buttons; with it closed, only opens the menu.
		if (slidingMenu.isMenuShowing()) {
			MessageDialog.showDialog(
				currentContext, 
				getString(R.string.str_quit_app), 
				"确定", 
				"取消", 
				new WorkSpaceClickListener(this));
		} else {
			slidingMenu.showMenu();
		}
	}
	
	/**
	 * 退出应用.  
	 */
	public final void exitApp() {
		
		if (null != updateDialog) {
			updateDialog.dismiss();
			updateDialog = null;
		}
		
		// Setting the flag lets the next launch run the update check again.
		AppConstants.isUpdateCheckPending = true;
		// Empties the map state held in MapState: nearby and all stations, route start and end,
		// selection, camera, city and search results.
		MapState.setStationsNear(null);
		MapState.setStationsAll(null);
		MapState.setStartPoint(null);
		MapState.setEndPoint(null);
		MapState.setSelectedStation(null);
		MapState.setCameraPosition(null);
		MapState.setCity(null);
		MapState.setSearchResults(null);
		AppConstants.isUpdateCheckPending = true;
		Intent intent = new Intent();
		// Broadcasts the "ExitApp" action for any receivers listening for it, then finishes the
		// activity held in currentContext.
		intent.setAction("ExitApp");
		((Activity) currentContext).sendBroadcast(intent);
		((Activity) currentContext).finish();
	}
	
	/**刷新用户头像. */
	@Override
	public final void refreshUserHead() {
		SharedPreferences sp = currentContext.getSharedPreferences(
				AppConstants.keyGasStation, Context.MODE_PRIVATE);
		
		ImageView userLogo = (ImageView) rootView
				.findViewById(R.id.userPortrait);
		TextView text = (TextView) rootView
				.findViewById(R.id.userName);
		RelativeLayout defaultLayout = (RelativeLayout) rootView
				.findViewById(R.id.userDefaultLayout);
		boolean isLogin = sp.getBoolean(AppConstants.keyIsLogin, false);
		String userName = sp.getString(AppConstants.keyUserName, "");
		ByteArrayCache head = new ByteArrayCache("head", currentContext);
	  
		// Shows the name and cached portrait only when logged in with a non-empty stored name.
		// When logged in but with no cached "head" bytes, the ImageView keeps the image it already
		// had.
		if (isLogin && userName != null && userName.length() != 0) {
			text.setVisibility(View.VISIBLE);
			defaultLayout.setVisibility(View.GONE);

			byte[] data = (byte[]) head.get("head");
			if (data != null) {
				Bitmap bt = BitmapFactory.decodeByteArray(data, 0,
						data.length);
				userLogo.setImageBitmap(CommonUtils
						.toRoundCorner(bt));
			}

			text.setText(userName);

		} else {
			text.setVisibility(View.GONE);
			defaultLayout.setVisibility(View.VISIBLE);

			Bitmap bt = BitmapFactory.decodeResource(
					currentContext.getResources(),
					R.drawable.user_default_logo);
			// 显示用户头像
			userLogo.setImageBitmap(bt);
		}
	}
	
	@Override
	protected void onDestroy() {
	
		super.onDestroy();
		// The receiver exists only if startUpdateDownload ran with a network, hence the null
		// check.
		if (netstateReceiver != null) {
			this.unregisterReceiver(netstateReceiver);
		}
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
		
		// The transition is picked in order: HomeActivity.mode 10 first, then the wear tab's
		// pending login, then its pending cloud sync, with set_slide_in_down as the fallback.
		if (10 == HomeActivity.mode) {
			super.overridePendingTransition(R.anim.home_zoom_in, R.anim.home_zoom_out);
			
		} else if (GasWearHomeActivity.REQUEST_LOGIN
				== GasWearHomeActivity.pendingAction) {
			
			super.overridePendingTransition(
						R.anim.wear_slide_in_down, 
						R.anim.wear_slide_out_up);
			
		} else if (GasWearHomeActivity.REQUEST_CLOUD_SYNC
				== GasWearHomeActivity.pendingAction) {
			
			super.overridePendingTransition(
						R.anim.wear_slide_in_up2, 
						R.anim.wear_slide_out_up);
			
		} else {
			
			super.overridePendingTransition(
						R.anim.set_slide_in_down, 
						R.anim.wear_slide_out_up);
		}
	}

	/**
	 * network receiver. 
	 */
	public static class NetstateReceiver extends BroadcastReceiver{

		final WorkSpaceActivity workSpace;
	
		public NetstateReceiver(WorkSpaceActivity workSpace) {
			this.workSpace = workSpace;
		}
	
		@Override
		public void onReceive(Context context, Intent intent){
	         // Counts as offline only when both network types are absent or disconnected; for
	         // example, Wi-Fi off with mobile connected leaves the dialogs alone.
	         ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
	          NetworkInfo dataNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);    
	          NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);   
	          // 设备可能没有某种网络类型，此时对应的信息为null
	          if((dataNetworkInfo == null || !dataNetworkInfo.isConnected())
	        		  && (wifiNetworkInfo == null || !wifiNetworkInfo.isConnected())){   
	        	  // Dismisses the download progress dialog but keeps the reference;
	        	  // startUpdateDownload dismisses it again before making a new one.
	        	  if (workSpace.progressDialog != null) {
	        		  workSpace.progressDialog.dismiss();
	        	  }
              
	        	  LoadingDialog.showLoading(workSpace.currentContext);
	          }
	     }
	}
}
