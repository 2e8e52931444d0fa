/*
 * Runs offline map pack downloads for the UI and is controlled by broadcasts, since binding
 * returns null. onCreate sets up a process-wide pooled HttpClient, the target directory, a
 * progress handler, preferences and three LocalListCache stores, then starts listening for
 * commands. A "download" command aborts any running request, stores a new HttpGet and starts a
 * CacheDownloadTask thread that is given this service. An "exitDownload" command and onDestroy
 * both stop work by aborting that HttpGet.
 */
package com.galteno.app.activity;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.galteno.app.model.City;
import com.galteno.app.model.LocalListCache;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.HttpUtil;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * 离线地图下载服务：接收界面发来的下载/停止广播，在后台线程中用 CacheDownloadTask 下载城市数据包，
 * 进度与错误通过广播 "com.galteno.app.offlinedownload" 发回界面
 */
public class OfflineDownloadService extends Service {

	static HttpClient httpClient;
	/**
	 * Only the latest request is held here, so stopDownload can abort just that one; each start
	 * aborts the old request before replacing it.
	 */
	HttpGet httpGet;
	HttpEntity entity;
	File cacheDir;// 数据包目录，与界面解压的目录相同
	Handler handler;
	SharedPreferences preferences;
	LocalListCache curCityStore, completeCityStore, waitCityStore;
	City currentCity;
	boolean unzipFailed;// 解压失败标记
	ArrayList<String> unzippedFiles;// 解压出的文件
	Intent lastIntent;

	/**
	 * Reads the "action" extra; a missing or unknown value matches neither branch and is ignored.
	 */
	private BroadcastReceiver commandReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getStringExtra("action");
			if ("download".equals(action)) {
				startDownloadCache(intent.getStringExtra("downUrl"), cacheDir);
			} else if ("exitDownload".equals(action)) {
				stopDownload();
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// Built once and kept static for later instances, with 10-second connect and 20-second
		// socket timeouts on a pooled connection manager.
		if (httpClient == null) {
			RequestConfig config = RequestConfig.custom().setConnectTimeout(10000)
					.setSocketTimeout(20000).build();
			// 系统自带的旧版 org.apache.http.conn.ssl 类与 HttpClient 4.5 冲突，只注册 http
			Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory()).build();
			httpClient = HttpClients.custom().setDefaultRequestConfig(config)
					.setConnectionManager(new PoolingHttpClientConnectionManager(registry)).build();
		}
		cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/amap/mini_mapv3/vmap");
		handler = new DownloadProgressHandler(this);
		preferences = getSharedPreferences(AppConstants.keyGasStation, MODE_PRIVATE);
		curCityStore = new LocalListCache("cache_download_cur_city", this);
		completeCityStore = new LocalListCache("cache_download_complete_city", this);
		waitCityStore = new LocalListCache("cache_download_wait_city", this);
		// Registered last, after every field the receiver relies on has been set.
		registerReceiver(commandReceiver, new IntentFilter("com.galteno.app.offlinedownload.service"));
	}

	@Override
	public void onDestroy() {
		// Unregistering before the abort means no command can start a new download once the
		// service is going away.
		unregisterReceiver(commandReceiver);
		stopDownload();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 停止当前下载，再在新线程中下载 url（目录中的相对地址，加上服务器地址）
	 */
	void startDownloadCache(String url, File cacheDir) {
		stopDownload();
		// The request exists before the thread starts, so a stop that arrives right after a start
		// still has something to abort; the raw url goes to the task unchanged.
		httpGet = new HttpGet(HttpUtil.buildUrl(url));
		new Thread(new CacheDownloadTask(this, url, cacheDir)).start();
	}

	/**
	 * 中断正在进行的请求，下载线程随之结束
	 */
	void stopDownload() {
		// Null until the first start, so a stop before any download does nothing.
		if (httpGet != null) {
			httpGet.abort();
		}
	}
}
