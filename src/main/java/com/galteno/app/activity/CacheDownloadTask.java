/*
 * Downloads one file from the service's shared HTTP request into a local cache directory. The
 * download resumes from however many bytes the file already holds. run() opens the file, asks for
 * the remaining byte range, appends each 2048-byte chunk, and reports progress either to the
 * service handler or to the current-city store, depending on the stored download mode. In service
 * mode, a completed download is unzipped. The city then moves to the complete list or is reset, an
 * exit broadcast goes out, and the next waiting city is started through the service. Timeout and
 * missing-file errors stop the download and broadcast an error code through the service's
 * lastIntent.
 */
package com.galteno.app.activity;

import android.content.Intent;
import android.os.Message;

import com.galteno.app.model.City;
import com.galteno.app.model.LocalListCache;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.LogUtil;
import com.galteno.app.util.NavigationUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * Reads and writes shared fields on the service: request, client, handler, preferences, stores and
 * directory. Each run acts on whatever those fields hold when it executes.
 */
final class CacheDownloadTask implements Runnable {

	/**
	 * The target file inside the given cache directory, named after the last path segment of the
	 * URL.
	 */
	private File file;
	final OfflineDownloadService service;

	public CacheDownloadTask(OfflineDownloadService offlinedownloadservice,
			String cacheUrl, File cacheDir) {
		this.service = offlinedownloadservice;
		// Keeps everything after the last '/'. For a URL ending in '/maps/0101.zip' this gives
		// '0101.zip'. With no '/' at all, lastIndexOf gives -1 and the whole string is used.
		String fileName = cacheUrl.substring(cacheUrl.lastIndexOf('/') + 1);
		file = new File(cacheDir, fileName);
	}

	/**
	 * 通过输入流下载缓存内容，直到下完为止
	 */
	@Override
	public final synchronized void run() {
		String downMode = null;
		long length = 0L;
		RandomAccessFile cacheFileAccess = null;
		// Creates the service's cache directory if it is absent. Opening a file in 'rw' mode
		// throws FileNotFoundException when its parent directory is missing.
		if (!this.service.cacheDir.exists()) {
			this.service.cacheDir.mkdirs();
		}
		InputStream inputStream = null;
		// 寻址
		try {

			// 'rw' creates the file if needed. Its current length becomes the resume offset, and
			// seeking there makes every new byte append after what is already stored.
			cacheFileAccess = new RandomAccessFile(file, "rw");
			length = cacheFileAccess.length();
			cacheFileAccess.seek(length);
			// 获取输入流
			if (this.service.httpGet != null) {
				// Requests only the bytes from the current length onward. With 5000 bytes on disk
				// the header is 'bytes=5000-'.
				this.service.httpGet.addHeader("Range", "bytes=" + length
						+ "-");
				HttpResponse httpResponse = OfflineDownloadService.httpClient
						.execute(this.service.httpGet);
				int response = httpResponse.getStatusLine().getStatusCode();

				//返回响应码
				System.out.println(response);
				// 206 means the Range was honoured. A 200 is the whole file, which replaces the
				// bytes on disk.
				if (response == 200 || response == 206) {
					if (response == 200) {
						cacheFileAccess.setLength(0);
						// Resetting the offset keeps the progress totals right. After a 200 the
						// expected total is just the body length.
						length = 0;
					}
					this.service.entity = httpResponse.getEntity();
					long inputlength = this.service.entity
							.getContentLength();
					// The expected total is the body length plus the bytes already on disk. For
					// example, 5000 stored plus a 3000-byte partial body gives 8000.
					long contentlength = inputlength + length;
					inputStream = this.service.entity.getContent();
					int count = 0;
					byte[] buffer = new byte[2048];
					// Each chunk is written first and then counted, so length always equals the
					// bytes now in the file.
					while ((count = inputStream.read(buffer)) != -1) {
						cacheFileAccess.write(buffer, 0, count);
						length += count;
						// Message type 1 carries the running size and the total, both cast to int.
						Message msg = this.service.handler
								.obtainMessage(1);
						msg.getData().putInt("downSize", (int) length);
						msg.getData().putInt("maxSize", (int) contentlength);
						// The mode is reread from preferences on every chunk, so a change takes
						// effect mid-download. 'activity' is used when nothing is stored.
						downMode = this.service.preferences.getString(
								AppConstants.keyMapDownMode, "activity");
						if (downMode.equals("activity")) {
							// Sends only when the running total is divisible by 10, or on the
							// final chunk. Starting at 0 with full 2048-byte reads, totals 2048,
							// 4096, 6144 and 8192 are skipped and 10240 is sent.
							if (length % 10 == 0 || length == contentlength) {
								this.service.handler.sendMessage(msg);
							}
						} else if (downMode.equals("service")) {
							// Service mode records progress in the persisted current-city store
							// instead of sending messages. The store is created on first use.
							if (this.service.curCityStore == null) {
								this.service.curCityStore = new LocalListCache(
										"cache_download_cur_city",
										this.service.getApplicationContext());
							}
							if (this.service.curCityStore != null) {
								// Expects the store to hold a list with at least one city. Its
								// first entry is written back as the only element.
								ArrayList<City> curCache = (ArrayList<City>) this.service.curCityStore
										.get("cache_download_cur_city");
								City city = curCache.get(0);
								ArrayList<City> curCityArray = new ArrayList<City>();
								if (this.service.currentCity != null) {
									this.service.currentCity
											.setCityCurProgress(length);
									this.service.currentCity
											.setCityProgressMax((int) contentlength);
								}
								curCityArray.add(city);
								this.service.curCityStore
										.put("cache_download_cur_city",
												curCityArray);
								OfflineDownloadActivity.serviceRunning = true;
							}
						}

						//当下载的量和最大的量相匹配，则说明下载完成
						if (length == contentlength
								&& downMode.equals("service")) {
							LogUtil.logDebug(
									OfflineDownloadActivity.class, "下载完成，进入service方法");
							// 无论下载完成，还是失败，则去获取wait和complete的列表，下一个城市和存储complete列表
							ArrayList<City> curCache = (ArrayList<City>) this.service.curCityStore
									.get("cache_download_cur_city");
							City city = curCache.get(0);
							ArrayList<City> completeCache = (ArrayList<City>) this.service.completeCityStore
									.get("cache_download_complete_city");
							ArrayList<City> waitCache = (ArrayList<City>) this.service.waitCityStore
									.get("cache_download_wait_city");
							ArrayList<City> curCityArray = new ArrayList<City>();
							try {
								// Cleared first so a failure left over from an earlier city does
								// not carry into this one.
								this.service.unzipFailed = false;
								// The archive path is built from the city code as
								// cacheDir/<code>.zip, not from this task's file name. The
								// downloaded name must match it for the unzip to find the archive.
								this.service.unzippedFiles = NavigationUtil.unzip(
										this.service.cacheDir.getPath()
										+ "/" + city.getCityCode()
										+ ".zip", this.service.cacheDir.getPath());
							} catch (IOException unzipException) {
								// unzipFailed is the flag for a failed unzip, and the branches
								// below read it that way.
								this.service.unzipFailed = true;
								this.service.stopDownload();
							}
							// On success the city is marked downloaded, given its extracted paths
							// and final progress, and appended to the complete list. That list is
							// created when the store holds none.
							if (!this.service.unzipFailed) {
								city.setDownMode(OfflineDownloadActivity.OFFLINE_MODE.downloaded);
								city.setChildPathList(this.service.unzippedFiles);
								city.setCityCurProgress(length);
								city.setCityProgressMax((int) contentlength);
								if (completeCache == null) {
									completeCache = new ArrayList<City>();
								}
								completeCache.add(city);
								this.service.completeCityStore.put(
										"cache_download_complete_city",
										completeCache);
							} else {
								// On failure the city goes back to undownload and its archive is
								// deleted. A later attempt therefore starts from zero bytes
								// instead of resuming.
								city.setDownMode(OfflineDownloadActivity.OFFLINE_MODE.undownload);
								NavigationUtil
										.deleteRecursive(
												this.service.cacheDir.getPath()
												+ "/" + city.getCityCode()
												+ ".zip");
							}
							LogUtil.logDebug(
									OfflineDownloadService.class,
									"wait  size......"
											+ (waitCache == null ? 0 : waitCache.size()));
							LogUtil.logDebug(
									OfflineDownloadService.class,
									"completeList  size......"
											+ (completeCache == null ? 0 : completeCache.size()));

							// The exit broadcast is sent for every finished city, before any next
							// download starts.
							Intent exitIntent = new Intent(
									"com.galteno.app.offlinedownload.service");
							exitIntent.putExtra("action",
									"exitDownload");
							this.service.sendBroadcast(exitIntent);

							if (waitCache != null && waitCache.size() != 0) {
								LogUtil.logDebug(
										OfflineDownloadActivity.class,
										"正在service启动等待下载城市");
								// Takes the head of the wait queue, marks it downloading, and
								// starts it through the service with the same cache directory. A
								// download broadcast then names its URL.
								City nextCity = waitCache.get(0);
								nextCity.setDownMode(OfflineDownloadActivity.OFFLINE_MODE.downloading);
								waitCache.remove(0);
								this.service
										.startDownloadCache(
												nextCity.getCityUrl(),
												this.service.cacheDir);

								Intent downloadIntent = new Intent(
										"com.galteno.app.offlinedownload.service");
								downloadIntent.putExtra("downUrl",
										nextCity.getCityUrl());
								downloadIntent.putExtra("action",
										"download");
								this.service.sendBroadcast(downloadIntent);

								// The next city replaces the finished one as the only current-city
								// entry.
								curCityArray.add(nextCity);
								this.service.curCityStore.put(
										"cache_download_cur_city",
										curCityArray);
							} else {
								// 如果没有等待下载列表，则清空当前下载的缓存
								this.service.curCityStore.clear();
							}

							// Writes the wait list back after its head has been removed. If the
							// store had no list, null is written.
							this.service.waitCityStore.put(
									"cache_download_wait_city",
									waitCache);
						}
					}
				}
			}
		} catch (SocketTimeoutException e1) {
			// Socket and connect timeouts are handled alike: the download stops and
			// ERROR_CONN_TIMEOUT is broadcast through the service's lastIntent.
			e1.printStackTrace();
			this.service.stopDownload();

			this.service.lastIntent = new Intent(
					"com.galteno.app.offlinedownload");
			this.service.lastIntent.putExtra("error",
					OfflineDownloadActivity.ERROR_CONN_TIMEOUT);
			this.service.sendBroadcast(this.service.lastIntent);
		} catch (ConnectTimeoutException connecttimeoutexception) {//超时连接
			connecttimeoutexception.printStackTrace();
			this.service.stopDownload();

			this.service.lastIntent = new Intent(
					"com.galteno.app.offlinedownload");
			this.service.lastIntent.putExtra("error",
					OfflineDownloadActivity.ERROR_CONN_TIMEOUT);
			this.service.sendBroadcast(this.service.lastIntent);
		} catch (FileNotFoundException filenotfoundexception) {//找不到文件
			// Failing to open the file in 'rw' mode, for example because a directory is missing,
			// ends here with ERROR_FILE_NOT_FOUND.
			filenotfoundexception.printStackTrace();
			this.service.stopDownload();

			this.service.lastIntent = new Intent(
					"com.galteno.app.offlinedownload");
			this.service.lastIntent.putExtra("error",
					OfflineDownloadActivity.ERROR_FILE_NOT_FOUND);
			this.service.sendBroadcast(this.service.lastIntent);
		} catch (IOException ioexception) {
			// Any other I/O error, such as the stream failing mid-read, is only printed. No stop
			// or error broadcast follows.
			ioexception.printStackTrace();
		} finally {
			// The stream and file are closed in every case. Only a failure while closing
			// broadcasts ERROR_CONN_IO.
			try {
				if (inputStream != null)
					inputStream.close();
				if (cacheFileAccess != null)
					cacheFileAccess.close();
			} catch (IOException ioexception1) {
				ioexception1.printStackTrace();

				this.service.stopDownload();

				this.service.lastIntent = new Intent(
						"com.galteno.app.offlinedownload");
				this.service.lastIntent.putExtra("error",
						OfflineDownloadActivity.ERROR_CONN_IO);
				this.service.sendBroadcast(this.service.lastIntent);
			}
		}
	}
}
