/*
 * Static helpers for a gas-station map app: great-circle distance, the app's version code,
 * recursive deletion, launching turn-by-turn navigation to a station, and unzipping an archive.
 * navigateToStation reads the start point from MapState and names it by reverse geocoding. It then
 * tries the AMap app, then the Baidu Maps app, and lastly the in-app GasStationNaviActivity,
 * stopping at the first that starts. unzip writes the entries under an output directory, rejecting
 * any entry that resolves outside it, then deletes the archive through deleteRecursive.
 */
package com.galteno.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.geocoder.Geocoder;
import com.galteno.app.R;
import com.galteno.app.activity.GasStationDetailActivity;
import com.galteno.app.activity.GasStationNaviActivity;
import com.galteno.app.model.GasStation;
import com.galteno.app.view.ToastUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class NavigationUtil {

	/**
	 * Example: 180 degrees gives π.
	 */
	private static double toRadians(double degrees) {
		return Math.PI * degrees / 180.0;
	}

	/**
	 * 求两点间的距离
	 * 
	 * @param lat1
	 *            纬度
	 * @param long1
	 *            经度
	 * @return 距离，单位米
	 */
	public static double distanceMeters(double lat1, double long1, double lat2,
			double long2) {
		// Earth's equatorial radius in kilometres, so the central angle times R is a distance in
		// km.
		double R = 6378.137d;

		double radLat1 = toRadians(lat1);
		double radLat2 = toRadians(lat2);

		double radLong1 = toRadians(long1);
		double radLong2 = toRadians(long2);
		// Haversine formula: the central angle is 2·asin(√(sin²(Δlat/2) + cos lat1·cos
		// lat2·sin²(Δlon/2))), in radians.
		double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin((radLat1 - radLat2) / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin((radLong1 - radLong2) / 2), 2)));
		// Rounds the km value to four decimals before converting to metres. For example,
		// 1.23456789 km becomes 12345.6789, then 12346 after rounding, then 1.2346 km, and finally
		// 1234.6 m.
		distance = Math.round(distance * R * 10000) / 10000.0;
		return distance * 1000;
	}

	public static int getVersionCode(Context context) {
		// Stays -1 when the package lookup throws NameNotFoundException.
		int versionCode = -1;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getApplicationInfo().packageName, 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	public static void deleteRecursive(String path) {
		File dir = new File(path);
		// A missing path is a no-op. Children are deleted first because File.delete does not
		// remove a non-empty directory.
		if (dir.exists()) {
			if (dir.isDirectory()) {
				for (File file : dir.listFiles()) {
					if (file.isDirectory()) {
						deleteRecursive(file.getPath());
					} else {
						file.delete();
					}
				}
			}
			// Removes the directory once it is emptied, or the path itself when it is a plain
			// file.
			dir.delete();
		}
	}

	public static void navigateToStation(GasStation mSelectStation,
			Context mContext) {
		String startPointName;
		double startX;
		double startY;
		if (MapState.getStartPoint() != null) {
			try {
				// The context must be an Activity, or this cast throws ClassCastException; the
				// transition call below needs it too.
				Geocoder geocoder = new Geocoder((Activity) mContext);
				List<Address> list = geocoder.getFromLocation(
						MapState.getStartPoint().getLatitude(), MapState.getStartPoint().getLongitude(), 1);
				if (list.isEmpty()) {
					startPointName = "当前位置";
				} else {
					Address address = list.get(0);
					// Admin area and feature name are joined with no separator. The fixed label is
					// used when there is no result or when an AMapException is thrown.
					startPointName = address.getAdminArea()
							+ address.getFeatureName();
				}

			} catch (AMapException e) {
				e.printStackTrace();
				startPointName = "当前位置";
			}
			// startX is the latitude, startY the longitude
			startX = MapState.getStartPoint().getLatitude();
			startY = MapState.getStartPoint().getLongitude();
			// Runs after geocoding. With no network, only the error toast is shown and no
			// navigation starts.
			if (!CommonUtils.isNetworkAvailable()) {
				ToastUtil.show(mContext, mContext.getString(R.string.net_work_error),
						R.drawable.ic_action_important);
				return;
			}

			//尝试使用高德导航
			boolean isOpen = openAmapNavigation(mSelectStation, mContext, startPointName, startX, startY);
			//如果高德没有安装
			if (isOpen == false) {
				// 尝试使用百度地图
				boolean isbaidu = openBaiduMap(mSelectStation, mContext, startPointName, startX, startY);
				//如果百度也没有安装，则直接使用客户端导航
				if(isbaidu == false){
					// The last fallback passes only the station's coordinates, as extras "lat" and
					// "lng".
					double endX = mSelectStation.getLat();
					double endY = mSelectStation.getLng();
					Intent mIntent = new Intent(mContext,GasStationNaviActivity.class);
					mIntent.putExtra("lat", endX);
					mIntent.putExtra("lng",  endY);
					mContext.startActivity(mIntent);
					((Activity)mContext).overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);
				}
			}
		} else {
			ToastUtil.show(mContext, mContext.getString(R.string.current_l),
					R.drawable.ic_action_important);
		}
	}

	/**
	 * 使用百度地图
	 */
	private static boolean openBaiduMap(GasStation mSelectStation,
			Context mContext, String startPointName, double startX,
			double startY) {
		// Returns true only when Baidu Maps is installed with versionCode of 320 or more and the
		// intent has been started. A missing app, an older version, an unparsable URI or a failed
		// package lookup all give false.
		int baiduVer;
		boolean result;
		if (CommonUtils.isAppInstalled("com.baidu.BaiduMap")) {
			try {
				PackageManager manager = mContext.getPackageManager();
				PackageInfo info = null;

				info = manager.getPackageInfo("com.baidu.BaiduMap", 0);
				baiduVer = info.versionCode;

				if (baiduVer >= 320) {

					// Intent.parseUri reads the "#Intent;scheme=bdapp;package=...;end" suffix,
					// giving the intent the bdapp scheme and targeting the Baidu package. The
					// origin and destination are "lat,lng" pairs with names, the mode is driving
					// and the coordinates are GCJ-02.
					Intent intent = Intent
							.parseUri(
									"intent://map/direction?origin=latlng:"
											+ startX
											+ ","
											+ startY
											+ "|name:"
											+ startPointName
											+ "&destination=latlng:"
											+ mSelectStation.getLat()
											+ ","
											+ mSelectStation.getLng()
											+ "|name:"
											+ mSelectStation.getName()
											+ "&mode=driving&coord_type=gcj02&referer=ExampleCorp|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end",
									0);

					LogUtil.logDebug(GasStationDetailActivity.class,
							"百度URI :  " + intent.getDataString());

					mContext.startActivity(intent); // 启动调用

					result = true;

				} else {
					result = false;
				}
			} catch (URISyntaxException e) {
				e.printStackTrace();
				result = false;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 打开高德导航
	 */
	private static boolean openAmapNavigation(GasStation mSelectStation,
			Context mContext, String startPointName, double startX,
			double startY) {
		// Picks the URI by AMap versionCode: 153 to 160 use "path", 161 and up use "route" with
		// showType=1, and the rest give false. For example, 158 gives path, 200 gives route, and
		// 120 or exactly 320 give false, so the caller falls back to Baidu.
		int amapVer;
		String vname;
		boolean result;
		if (CommonUtils.isAppInstalled("com.autonavi.minimap")) {

			try {
				PackageManager manager = mContext.getPackageManager();
				PackageInfo info = null;
				info = manager.getPackageInfo("com.autonavi.minimap", 0);
				vname = info.versionName;
				amapVer = info.versionCode;
				LogUtil.logDebug(GasStationDetailActivity.class, "高德versionName : " + vname
						+ "  VersionCode" + amapVer);
				if (amapVer >= 153 && amapVer < 161)
				{
					// slat and slon take startX and startY, which are the latitude and longitude
					// in that order.
					Intent intent = Intent
							.parseUri(
									"androidamap://path?sourceApplication=GasStation"
											+ "&sid=BGVIS1&slat="
											+ startX
											+ "&slon="
											+ startY
											+ "&sname="
											+ startPointName
											+ "&did=BGVIS2&dlat="
											+ mSelectStation.getLat()
											+ "&dlon="
											+ mSelectStation.getLng()
											+ "&dname="
											+ mSelectStation.getName()
											+ "&dev=0&m=0&t=0", 0);
					mContext.startActivity(intent); // 启动调用
				} else if (amapVer >= 161 && amapVer != 320)
				{
					Intent intent = Intent
							.parseUri(
									"androidamap://route?sourceApplication=GasStation"
											+ "&sid=BGVIS1&slat="
											+ startX
											+ "&slon="
											+ startY
											+ "&sname="
											+ startPointName
											+ "&did=BGVIS2&dlat="
											+ mSelectStation.getLat()
											+ "&dlon="
											+ mSelectStation.getLng()
											+ "&dname="
											+ mSelectStation.getName()
											+ "&dev=0&m=0&t=0&showType=1", 0);
					mContext.startActivity(intent); // 启动调用
				}else{
				 // Returns at once, skipping the success flag below.
				 return false;
				}
				result = true;
			} catch (URISyntaxException e) {
				e.printStackTrace();
				result = false;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Returns the paths recorded for the extracted directories and files. Any IOException inside,
	 * including a rejected entry, is replaced by a new one with a fixed message, and the archive
	 * is then left in place.
	 */
	public static ArrayList<String> unzip(String zipFileString,
			String outPathString) throws IOException {
		// A trailing "/" lets entry names be appended directly to the output path.
		if (!outPathString.endsWith("/")) {
			outPathString = outPathString + "/";
		}
		byte[] buffer = new byte[4096];

		ArrayList<String> results = new ArrayList<String>();

		ZipInputStream inZip = null;
		try {
			String itemPath = "";
			// The canonical base path ends with a separator, so a sibling such as "/out2" cannot
			// pass the prefix test for "/out".
			String basePath = new File(outPathString).getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			inZip = new ZipInputStream(
					new BufferedInputStream(new FileInputStream(zipFileString)));

			if (inZip.available() > CommonUtils.getAvailableStorage())

				throw new IOException("文件解压缩出错");
			ZipEntry zipEntry;
			while (((zipEntry = inZip.getNextEntry()) != null)) {
				File desFile = new File(outPathString + zipEntry.getName());
				String desPath = desFile.getCanonicalPath();
				// Rejects entries that resolve outside the base. For example, entry "../x" under
				// "/data/out/" resolves to "/data/x" and throws. An entry that resolves to the
				// base directory itself passes through the second test.
				if (!desPath.startsWith(basePath)
						&& !(desPath + File.separator).equals(basePath)) {
					inZip.close();
					throw new IOException("文件解压缩出错");
				}

				if (zipEntry.isDirectory()) {

					desFile.mkdirs();
					// Remembers the latest directory entry. Each later file is recorded as output
					// path + that name + the file's own name, so after "a/", entry "a/b.txt" is
					// listed as out/a/b.txt.
					itemPath = zipEntry.getName();

					results.add(outPathString + zipEntry.getName());

				} else {
					if (itemPath != null && itemPath.length() != 0) {
						results.add(outPathString + itemPath
								+ desFile.getName());
					} else {
						results.add(outPathString + desFile.getName());
					}

					LogUtil.logDebug(
							CommonUtils.class, "file-------" + outPathString
									+ itemPath + desFile.getName());
					// Needed when a file entry arrives with no directory entry before it.
					File parent = desFile.getParentFile();
					if (!parent.exists()) {
						parent.mkdirs();
					}
					// 输出文件路径信息
					int len = 0;
					FileOutputStream out = new FileOutputStream(desFile);
					try {
						// Copies the entry in 4096-byte chunks until read returns -1. The finally
						// block closes the file even when a read or write fails.
						while ((len = inZip.read(buffer)) > 0) {
							out.write(buffer, 0, len);

						}
					} finally {
						out.close();
					}

				}

				// Finishes the current entry before getNextEntry moves on.
				inZip.closeEntry();
			}
		} catch (IOException e) {
			throw new IOException("文件解压缩出错");
		} finally {
			if (inZip != null) {
				inZip.close();
			}
		}
		// Reached only when every entry was extracted, so a failed unzip keeps its archive.
		deleteRecursive(zipFileString);
		return results;
	}

}
