/*
 * Lets the user pick city map packages from a province list read out of a raw JSON resource, and
 * tracks their downloads in four groups: one current city, a waiting queue, a paused list and a
 * completed list. The groups are saved to LocalListCache entries in onDestroy and restored in
 * onCreate. Download commands go to OfflineDownloadService as broadcasts carrying an action and
 * sometimes a URL. Progress and errors come back on another broadcast handled by
 * UIUpdateBroadCastReceiver, which reads the keyMapDownMode preference ("activity" while this
 * screen exists, "service" after onDestroy) to decide whether to update the UI and start
 * unzipping. After every state change, refreshList rebuilds the shared displayedCities list that
 * the long-press delete indexes into.
 */
package com.galteno.app.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.adapter.CityExpandableAdapter;
import com.galteno.app.model.City;
import com.galteno.app.model.LocalListCache;
import com.galteno.app.model.Province;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.LogUtil;
import com.galteno.app.util.NavigationUtil;
import com.galteno.app.view.ToastUtil;
import com.umeng.a.a_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineDownloadActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemLongClickListener{
	Context context ;
	SharedPreferences prefs;
	/**
	 * provinces holds the Province objects built by parseProvinces and is the data of the
	 * expandable province list.
	 */
	ArrayList provinces,cities;
	ExpandableListView provinceListView;
	RelativeLayout emptyLayout;
	ListView downloadListView;
	
	/**
	 * Each cache is stored under its own key. At most one city is current at a time, waitingCities
	 * is served from index 0 first, and the four lists are copied back into these caches in
	 * onDestroy.
	 */
	private LocalListCache curCache,waitCache,completeCache,pauseCache ;
	public ArrayList curCityList,waitingCities,completedCities,pausedCities;
	public City currentCity;
	ImageView indicatorView;
	/**
	 * Static, so it outlives this activity instance. refreshList replaces it on every call, and
	 * onContextItemSelected looks up the long-pressed row by its index in this list.
	 */
	public static ArrayList<City> displayedCities;
	
	private BroadcastReceiver unusedReceiver;
	private UIUpdateBroadCastReceiver uiUpdateReceiver ;
	private NetstateReceiver netStateReceiver;
 
	/**
	 * Set by onItemLongClick before the context menu opens. Returning false there leaves the long
	 * click unconsumed, so the context menu still appears.
	 */
	private int longClickPosition;
	private City selectedCity;
	
	String actionDownload = "download",actionExit = "exitDownload"; 
	CityExpandableAdapter provinceAdapter;
	CityListAdapter downloadAdapter;
	ArrayList unzippedFiles;
	
	/**
	 * Static and set to true by the first progress broadcast in this process. restoreDownloadState
	 * reads it to decide whether restored current and waiting cities can keep their state or must
	 * be paused.
	 */
	public static boolean serviceRunning = false;
	private Intent serviceIntent ;
	private View rootView;;
	File vmapDir;
	
	/**
	 * Values compared against the "error" extra of progress broadcasts to choose which toast to
	 * show.
	 */
	public static String ERROR_NO_NETWORK = "errorUNConn" , 
						 ERROR_CONN_TIMEOUT = "errorConnTimeOut",
						 ERROR_CONN_UNKNOWN = "errorConnUNKnown",
						 ERROR_CONN_IO = "errorConnIO",
						 ERROR_FILE_NOT_FOUND = "errorConnFileNoFound";
	boolean unzipFailed = false;
	/**
	 * Stays false until the first disconnection broadcast. Only disconnections after that one show
	 * a toast.
	 */
	boolean networkAlerted = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentContext = this;
		context=this;
		prefs = this.getSharedPreferences(AppConstants.keyGasStation, Activity.MODE_PRIVATE);
		// "activity" tells the progress receiver to apply progress to the UI and to unzip here.
		// onDestroy switches the value to "service".
		prefs.edit().putString(AppConstants.keyMapDownMode, "activity").commit();
		
		curCache = new LocalListCache("cache_download_cur_city",context);
		waitCache = new LocalListCache("cache_download_wait_city",context);
		completeCache = new LocalListCache("cache_download_complete_city",context);
		pauseCache = new LocalListCache("cache_download_pause_city",context);
		// Downloaded archives are kept here as <cityCode>.zip, and the delete menu removes them
		// from this folder.
		vmapDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/amap/mini_mapv3/vmap");
		
		LayoutInflater inflater = LayoutInflater.from(OfflineDownloadActivity.this);
		rootView = inflater.inflate(R.layout.activity_offline_download, null);
		setContentView(rootView);
		provinceListView=(ExpandableListView)findViewById(R.id.download_offline_map_list);
		emptyLayout=(RelativeLayout)findViewById(R.id.download_offline_map_empty_layout);
		findViewById(R.id.nav_layout).setVisibility(View.GONE);
		findViewById(R.id.base_back).setOnClickListener(this);
		((TextView)findViewById(R.id.base_title)).setText(getResources().getString(R.string.offline_map_title));
		findViewById(R.id.download_offline_map_empty_before).setOnClickListener(this);
		findViewById(R.id.download_offline_map_empty_end).setOnClickListener(this);
		findViewById(R.id.base_map).setOnClickListener(this);
		
		// The Wi-Fi-only switch counts as on when the preference has never been written.
		if(prefs.getBoolean(AppConstants.keyIsOfflineDownWifi, true)){
			findViewById(R.id.base_map).setBackgroundResource(R.drawable.switch_on_off);
		}else{
			findViewById(R.id.base_map).setBackgroundResource(R.drawable.switch_off);
		}
		
		provinces = new ArrayList();
		cities = new ArrayList();

		// An existing list from an earlier instance is kept until restoreDownloadState calls
		// refreshList and rebuilds it.
		if (displayedCities == null) {
			displayedCities = new ArrayList();
		}
		
		// If reading or the top-level JSON parse fails, provinces keeps the empty list created
		// above.
		try {
			String result = CommonUtils.readStreamAsUtf8(getResources().openRawResource(R.raw.citycode));
			JSONObject json = new JSONObject(result);
			provinces = parseProvinces(json);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
		provinceAdapter = new CityExpandableAdapter(context, provinces);
		provinceListView.setAdapter(provinceAdapter);
		provinceListView.expandGroup(0);
		provinceListView.setOnChildClickListener(new OfflineCityClickListener(this));
		
		downloadListView = (ListView)findViewById(R.id.download_offline_list);
		downloadListView.setOnItemLongClickListener(this);
		downloadListView.setOnCreateContextMenuListener(this);
		
		indicatorView = (ImageView)findViewById(R.id.offline_loading_indicator);
		
		downloadAdapter = new CityListAdapter(this,context);
		downloadListView.setAdapter(downloadAdapter);
		
		// Both receivers are registered here and unregistered in onDestroy. onReceive runs on the
		// main thread, so no broadcast can be handled before onCreate returns, and
		// restoreDownloadState therefore sees serviceRunning as earlier broadcasts in this process
		// left it.
		uiUpdateReceiver = new UIUpdateBroadCastReceiver(this);
		IntentFilter intentFilter = new IntentFilter("com.galteno.app.offlinedownload");
		registerReceiver(uiUpdateReceiver, intentFilter);
		netStateReceiver = new NetstateReceiver(this);
		IntentFilter netFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(netStateReceiver, netFilter);
		serviceIntent = new Intent(this,OfflineDownloadService.class);
		this.startService(serviceIntent);
		a_2.a();
		restoreDownloadState();
	}

	@Override
	protected void onResume(){
		super.onResume();
		a_2.b(this);
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		a_2.a(this);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Each registered receiver is unregistered, so it cannot fire for a destroyed activity.
		if(uiUpdateReceiver != null)
			unregisterReceiver(uiUpdateReceiver);
		if(netStateReceiver != null)
			unregisterReceiver(netStateReceiver);
		if(unusedReceiver != null)
			unregisterReceiver(unusedReceiver);
		
		// The cached list holds only the current city, which replaces the restored entry; restore
		// reads element 0.
		if(currentCity != null){
			curCityList.clear();
			curCityList.add(currentCity);
			curCache.put("cache_download_cur_city", curCityList);
		}else{
			curCache.clear();
		}
		// The three lists are saved after the current city, and restoreDownloadState reads them
		// back under the same keys.
		completeCache.put("cache_download_complete_city", completedCities);
		pauseCache.put("cache_download_pause_city", pausedCities);
		waitCache.put("cache_download_wait_city", waitingCities);
		LogUtil.logDebug(OfflineDownloadActivity.class,"cur==="+currentCity+",wait==="+waitingCities.size()+",complete==="+completedCities.size()+",pause==="+pausedCities.size());
		// Any later reader of keyMapDownMode sees that this screen no longer owns the download.
		prefs.edit().putString(AppConstants.keyMapDownMode, "service").commit();
		LogUtil.logDebug(OfflineDownloadActivity.class,"退出程序");
	}
	/**
	 * Expects {"province":[{name,pinyin,durl,size,city:[{"-code",name,pinyin,durl,size}]}]} and
	 * marks every city undownload. Returns null only for a null argument. A JSONException
	 * mid-parse returns the provinces finished so far, because a province is added only after all
	 * its cities parse.
	 */
	private static ArrayList parseProvinces(JSONObject json){
		ArrayList provinceList = null;
		if(json == null){
			return null;
		}else{
			try{
				provinceList = new ArrayList();
				JSONArray pArray = json.getJSONArray("province");
				for (int i = 0; i < pArray.length(); i++) {
					Province province = new Province();
					JSONObject item = pArray.getJSONObject(i);
					province.setProvinceName(item.getString("name"));
					province.setProPinYin(item.getString("pinyin"));
					province.setProUrl(item.getString("durl"));
					province.setProSize(item.getString("size"));
					JSONArray cArray = item.getJSONArray("city");
					ArrayList cityList = new ArrayList();
					for (int j = 0; j < cArray.length(); j++) {
						JSONObject cItem = cArray.getJSONObject(j);
						City city = new City();
						city.setCityCode(cItem.getString("-code"));
						city.setCityName(cItem.getString("name"));
						city.setCityPinYin(cItem.getString("pinyin"));
						city.setCityUrl(cItem.getString("durl"));
						city.setCitySize(cItem.getLong("size"));
						city.setDownMode(OFFLINE_MODE.undownload);
						cityList.add(city);
					}
					
					province.setCities(cityList);
					provinceList.add(province);
				}
			}catch (JSONException e){
				e.printStackTrace();
			}
		}
		return provinceList;
	}
	
	/**
	 * Sends the service an action with no URL. Here actionExit is used to stop the running
	 * transfer.
	 */
	void sendActionBroadcast(String action){
		LogUtil.logDebug(OfflineDownloadActivity.class, "发送暂停广播");
		Intent actionIntent = new Intent(
				"com.galteno.app.offlinedownload.service");
		actionIntent.putExtra("action",action);
		this.sendBroadcast(actionIntent);
	}
	
	/**
	 * Sends a URL with an action. actionDownload starts fetching that city's package.
	 */
	void sendDownloadBroadcast(String downUrl ,String action){
		Intent broadCastIntent = new Intent(
				"com.galteno.app.offlinedownload.service");
		broadCastIntent.putExtra("downUrl", downUrl);
		broadCastIntent.putExtra("action",action);
		this.sendBroadcast(broadCastIntent);
	}
	
	/**
	 * Returns true for a null city or an empty path list. Otherwise a single missing extracted
	 * file makes it false.
	 */
	private static boolean hasAllFiles(City city){
		if(city == null)
			return true;
		
		for(Object endFile : city.getChildPathList()){
			File file = new File((String)endFile);
			if(!file.exists()){
				return false;
			}
		}
		return true;
	}
	
	/**  可以下载 return true  */ 
	boolean canDownloadCity(ArrayList cityList,int position){
		String status = Environment
				.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			// 无SD卡，不能下载
			ToastUtil.showToast(context,
					getString(R.string.no_inserted_sdcard),R.drawable.toast_x);
			return false;
		}
		long availableSize = CommonUtils.getAvailableStorage();
		if (availableSize <= ((City)cityList.get(position)).getCitySize()) {
			ToastUtil.showToast(context,
					getString(R.string.sdcard_no_enough_space),R.drawable.toast_x);
			return false;
		}
		
		return true;
	}
	
	/** 加入下载：当前无下载则立即开始，否则进入等待队列 */
	void addToDownload(City city){
		if(currentCity == null){
			currentCity = city;
			currentCity.setDownMode(OFFLINE_MODE.downloading);
			ToastUtil.showToast(context, getResources().getString(R.string.add_download_list), R.drawable.toast_ok);
			sendDownloadBroadcast(currentCity.getCityUrl(), actionDownload);
		}else if(!city.getCityCode().equals(currentCity.getCityCode())){
			city.setDownMode(OFFLINE_MODE.waiting);
			waitingCities.add(city);
			ToastUtil.showToast(context, getResources().getString(R.string.add_download_list), R.drawable.toast_ok);
		}
		refreshList();
		provinceAdapter.notifyDataSetChanged();
	}
	
	/** 已在下载列表中或不能下载 return true */
	boolean isDownloadBlocked(ArrayList cityList, int position){
		OFFLINE_MODE mode = ((City)cityList.get(position)).getDownMode();
		if(mode != OFFLINE_MODE.downloaded
				&& mode != OFFLINE_MODE.downloading
				&& mode != OFFLINE_MODE.pause
				&& mode != OFFLINE_MODE.waiting){
			if(!canDownloadCity(cityList, position)){
				return true;
			}
			if(!CommonUtils.isNetworkAvailable()){
				ToastUtil.showToast(context, getString(R.string.no_network), R.drawable.toast_x);
				pauseAll();
				return true;
			}
			return false;
		}
		return true;
	}
	
	/**
	 * The paused cities saved last time are restored first. If no progress broadcast has arrived
	 * in this process, the cached current city and every cached waiting city are then appended to
	 * pausedCities in that order. Completed cities are kept only if hasAllFiles finds all their
	 * extracted files.
	 */
	private void restoreDownloadState(){
		prefs.edit().putString(AppConstants.keyMapDownMode, "activity").commit();
		pausedCities = new ArrayList();
		waitingCities = new ArrayList();
		completedCities = new ArrayList();
		
		if(pauseCache.get("cache_download_pause_city") != null && 		// 恢复暂停
				((ArrayList)pauseCache.get("cache_download_pause_city")).size() != 0 ){
			for(Object city : (ArrayList)pauseCache.get("cache_download_pause_city"))
				pausedCities.add((City)city);
		}
		
		curCityList = (ArrayList) curCache.get("cache_download_cur_city");
		
		// The cache holds at most one city, the one saved by onDestroy.
		if(curCityList != null && curCityList.size() != 0){
			currentCity = (City)curCityList.get(0);
			if(!serviceRunning){
				currentCity.setDownMode(OFFLINE_MODE.pause);
				pausedCities.add(currentCity);
				currentCity = null;
			}
		}else{
			curCityList = new ArrayList();
		}
		
		if(waitCache.get("cache_download_wait_city") != null &&		// 恢复等待
				((ArrayList)waitCache.get("cache_download_wait_city")).size() != 0 ){
			
			for(Object waitC : (ArrayList)waitCache.get("cache_download_wait_city")){
				if(!serviceRunning){
					((City)waitC).setDownMode(OFFLINE_MODE.pause);
					pausedCities.add((City)waitC);
					waitingCities.remove((City)waitC);
				}else{
					waitingCities.add((City)waitC);
				}
			}
		}
		
		if(completeCache.get("cache_download_complete_city") != null &&
				((ArrayList)completeCache.get("cache_download_complete_city")).size() != 0 ){
			for(Object comCity : (ArrayList)completeCache.get("cache_download_complete_city")){
				if( hasAllFiles((City)comCity) ){
					completedCities.add((City)comCity);
				}
			}
		}

		LogUtil.logDebug(OfflineDownloadActivity.class,"cur==="+
					currentCity+",wait==="+waitingCities.size()+",complete==="+completedCities.size()+",pause==="+pausedCities.size());
		
		refreshList();
	}

	/**
	 * The service is always told to exit first. Then the head of the queue, if there is one,
	 * becomes current and is sent to download. This method does not refresh the list, so callers
	 * must call refreshList.
	 */
	final void startNextDownload(){
		currentCity = null;
		sendActionBroadcast(actionExit);
		if (waitingCities != null && waitingCities.size() != 0) {
			currentCity = (City) waitingCities.get(0);
			currentCity.setDownMode(OFFLINE_MODE.downloading);
			waitingCities.remove(0);
			sendDownloadBroadcast(currentCity.getCityUrl(),actionDownload);
		}
	}
	
	/**
	 * Cities are moved to pausedCities in order: the current city, then the waiting queue from
	 * head to tail. Once the current city is cleared, a later progress broadcast no longer updates
	 * it.
	 */
	final void pauseAll(){
		sendActionBroadcast(actionExit);
		if(currentCity != null){
			currentCity.setDownMode(OFFLINE_MODE.pause);
			pausedCities.add(currentCity);
			currentCity = null;
		}
		if (waitingCities != null && waitingCities.size() != 0) {
			Iterator it = waitingCities.iterator();
			while(it.hasNext()){
				City next = (City)it.next();
				next.setDownMode(OFFLINE_MODE.pause);
				pausedCities.add(next);
				it.remove();
				waitingCities.remove(next);
			}
		}
		refreshList();
	}

	/**
	 * Rows are ordered downloading, paused, waiting, completed, and contains() stops a city from
	 * appearing twice. A current city whose mode is not downloading is left out.
	 */
	public final void refreshList(){
		displayedCities = new ArrayList();
		
		if( currentCity != null && currentCity.getDownMode() == OFFLINE_MODE.downloading){
			displayedCities.add(currentCity);
		}
		if(pausedCities != null && pausedCities.size() != 0){
			for(Object pCity : pausedCities){
				if( !displayedCities.contains((City)pCity) )
					displayedCities.add((City)pCity);
			}
		}
		if(waitingCities != null && waitingCities.size() != 0){
			for(Object wcity : waitingCities){
				if( !displayedCities.contains((City)wcity) )
					displayedCities.add((City)wcity);
			}
		}
		if(completedCities != null && completedCities.size() != 0){
			for(Object ccity : completedCities){
				if( !displayedCities.contains((City)ccity) )
					displayedCities.add((City)ccity);
			}
		}
		// The indicator is visible only while the list has at least one row.
		if (displayedCities != null && displayedCities.size() != 0) {
			indicatorView.setVisibility(View.VISIBLE);
		}else{
			indicatorView.setVisibility(View.GONE);
		}
		downloadAdapter.notifyDataSetChanged();
		provinceAdapter.notifyDataSetChanged();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.download_offline_map_empty_before:
			emptyLayout.setVisibility(View.GONE);
			provinceListView.setVisibility(View.VISIBLE);
			break;
			
		case R.id.download_offline_map_empty_end:
			provinceListView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			break;
			
		case R.id.base_back:
			this.finishWithBackAnimation();
			break;
			
		case R.id.base_map:
			// Turning the switch off only stores false. Turning it on when Wi-Fi is not connected
			// pauses everything first.
			if(prefs.getBoolean(AppConstants.keyIsOfflineDownWifi, true)){
				findViewById(R.id.base_map).setBackgroundResource(R.drawable.switch_off);
				prefs.edit().putBoolean(AppConstants.keyIsOfflineDownWifi, false).commit();
			}else{
				if(!CommonUtils.isWifiConnected()){
					pauseAll();
					sendActionBroadcast(actionExit);
				}
				findViewById(R.id.base_map).setBackgroundResource(R.drawable.switch_on_off);
				prefs.edit().putBoolean(AppConstants.keyIsOfflineDownWifi, true).commit();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(getResources().getString(R.string.offline_map_title));
		menu.add(0, 1, 0, "删除");
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case 1:
			a_2.a(context, AppConstants.offlineMapDeleteEvent);
			// If displayedCities is empty, selectedCity keeps whatever was selected before.
			if(displayedCities != null && displayedCities.size() != 0){
				selectedCity = displayedCities.get(longClickPosition);
			}
			// The zip is deleted whatever the state, so a paused or waiting city restarts from
			// nothing.
			NavigationUtil.deleteRecursive(vmapDir.getPath()+"/"+selectedCity.getCityCode()+".zip");
			
			// The city is removed from the list that matches its mode. A downloading city hands
			// over to the next in the queue, and a downloaded city also has its extracted paths
			// deleted.
			if(selectedCity.getDownMode() == OFFLINE_MODE.downloading){
				startNextDownload();
			}else if(selectedCity.getDownMode() == OFFLINE_MODE.pause){
				pausedCities.remove(selectedCity);
			}else if(selectedCity.getDownMode() == OFFLINE_MODE.waiting){
				waitingCities.remove(selectedCity);
			}else if(selectedCity.getDownMode() == OFFLINE_MODE.downloaded){
				completedCities.remove(selectedCity);
				for(Object path : selectedCity.getChildPathList()){
					NavigationUtil.deleteRecursive((String)path);
				}
			}
			
			displayedCities.remove(selectedCity);
			// Resetting the city to undownload lets isDownloadBlocked accept it again from the
			// province list.
			selectedCity.setDownMode(OFFLINE_MODE.undownload);
			selectedCity.setCityCurProgress(0);
			refreshList();
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		longClickPosition = position;
		return false;
	}
	

	/**
	 * The stages a city moves through. Only undownload passes isDownloadBlocked.
	 */
	public enum OFFLINE_MODE
	{
	  undownload,
	  pause,
	  waiting,
	  downloading,
	  downloaded
	}

	public static class NetstateReceiver extends BroadcastReceiver
	{
		final OfflineDownloadActivity activity;

		public NetstateReceiver(OfflineDownloadActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// A device counts as offline only when both mobile and Wi-Fi are absent or
			// disconnected. Any other connectivity change is ignored.
			ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiinfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// 移动网络与WiFi都未连接时暂停全部下载
			if((mobileInfo == null || !mobileInfo.isConnected()) && (wifiinfo == null || !wifiinfo.isConnected())){
				if(activity.networkAlerted)
					ToastUtil.showToast(activity.context, activity.getString(R.string.no_network), R.drawable.toast_x);
				activity.networkAlerted = true;
				activity.pauseAll();
			}
		}
	}

	/**
	 * 更新进度
	 */
	public static class UIUpdateBroadCastReceiver extends BroadcastReceiver
	{
		final OfflineDownloadActivity activity;

		public UIUpdateBroadCastReceiver(OfflineDownloadActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast on this action, including an error, marks the service as running.
			OfflineDownloadActivity.serviceRunning = true;
			int downSize = intent.getIntExtra("downSize", 0);
			// With the defaults, a broadcast without extras reads as 0 of 100. A maxSize of 0 with
			// no error is ignored.
			int maxSize = intent.getIntExtra("maxSize", 100);
			String error = intent.getStringExtra("error");
			if(maxSize != 0 && error == null){
				String downMode = activity.prefs.getString(AppConstants.keyMapDownMode, "activity"); 
				// Progress is written to the current city and the row only while this screen owns
				// the download.
				if( downMode.equals("activity") && activity.currentCity != null ){  // 当前处在地图下载页面并正在下载
					activity.currentCity.setCityCurProgress(downSize);
					activity.currentCity.setCityProgressMax(maxSize);
					activity.downloadAdapter.updateProgress(downSize,maxSize);              /** 更新进度 */
				}
				// Completion is exact equality, for example 100 of 100. The unzip thread starts
				// only in activity mode, with a DownloadHandler for this activity.
				if (downSize == maxSize) {
					LogUtil.logDebug(OfflineDownloadActivity.class,"下载完成！！！——————————————！！activity");
					if(downMode.equals("activity")) {
						LogUtil.logDebug(OfflineDownloadActivity.class,"下载完成，进入activity方法");
						DownloadHandler handler = new DownloadHandler(activity);
						UnzipThread thread = new UnzipThread(activity,handler);
						thread.start(); 
					}
					activity.downloadAdapter.notifyDataSetChanged();
				}
			}else if(error != null){
				// When there is no network at all, the generic no-network toast replaces any
				// specific error message.
				if (!CommonUtils.isNetworkAvailable()) {
					ToastUtil.showToast(activity.context, activity.getString(R.string.no_network),
							R.drawable.toast_x);
				} else {
					if (OfflineDownloadActivity.ERROR_NO_NETWORK.equals(error)) {
						ToastUtil.showToast(activity.context,activity.getString(R.string.no_network),
								R.drawable.toast_x);
					} else if (OfflineDownloadActivity.ERROR_FILE_NOT_FOUND.equals(error)) {
						ToastUtil.showToast(activity.context, activity.getResources().getString(R.string.file_not_exits),R.drawable.toast_x);
					} else if (OfflineDownloadActivity.ERROR_CONN_IO.equals(error)) {
						// IO错误不提示
					} else if (OfflineDownloadActivity.ERROR_CONN_TIMEOUT.equals(error)) {
						ToastUtil.showToast(activity.context, activity.getString(R.string.cant_connect_service),R.drawable.toast_x);
					} else if (OfflineDownloadActivity.ERROR_CONN_UNKNOWN.equals(error)) {
						ToastUtil.showToast(activity.context, activity.getString(R.string.connect_unknown_error),R.drawable.toast_x);
					}
				}
				// Every error, including the silent IO error, ends by pausing the current and all
				// waiting downloads.
				activity.pauseAll();
			}
		}
	}
}
