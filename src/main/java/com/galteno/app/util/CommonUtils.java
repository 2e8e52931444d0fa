/*
 * Gathers static helpers for network state, screen metrics, storage, device details, number and
 * date formatting, MD5, stream reading and avatar bitmaps. All four network checks go through
 * activeNetwork and treat a null network as no connection. Formatters and digests are created per
 * call, so no state is kept between calls.
 */
package com.galteno.app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.galteno.app.activity.BaseActivity;
import com.galteno.app.activity.UserCenterActivity;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用工具：网络状态、屏幕、设备信息、格式化、流与图片处理。
 * 不带 Context 参数的方法使用 BaseActivity.currentContext。
 */
public final class CommonUtils {

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable() {
		NetworkInfo info = activeNetwork(BaseActivity.getCurrentContext());
		return info != null && info.isConnected();
	}

	/** 当前是否连接在 Wi-Fi 上（可不经询问直接下载） */
	public static boolean isWifiConnected() {
		NetworkInfo info = activeNetwork(BaseActivity.getCurrentContext());
		// A Wi-Fi network that is active but not yet connected counts as false.
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** 当前网络类型名称，如 "WIFI"、"MOBILE"；无网络时为 null */
	public static String getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info == null ? null : info.getTypeName();
	}

	/** 移动网络是否为 3G 及以上 */
	public static boolean isFastMobileNetwork(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null) {
			return false;
		}
		// Only the subtype is checked, so the answer is meaningful only for a mobile connection;
		// any subtype not listed, including later ones such as LTE, gives true.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			return false;
		default:
			return true;
		}
	}

	public static float getScreenDensity() {
		return BaseActivity.getCurrentContext().getResources().getDisplayMetrics().density;
	}

	public static int getScreenWidth() {
		return BaseActivity.getCurrentContext().getResources().getDisplayMetrics().widthPixels;
	}

	/** 外部存储的可用字节数 */
	public static long getAvailableStorage() {
		// File.getUsableSpace returns 0 when the path names no partition.
		return Environment.getExternalStorageDirectory().getUsableSpace();
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static boolean isAppInstalled(String packageName) {
		try {
			BaseActivity.getCurrentContext().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static String formatTwoDecimals(double value) {
		return GasJsonParser.formatPrice(value);
	}

	public static String formatOneDecimal(float value) {
		// Locale.US keeps a dot as the decimal separator whatever the device language; 7.25f
		// rounds half-up to "7.3".
		return String.format(Locale.US, "%.1f", value);
	}

	/** 日期格式 yyyy{sep}MM{sep}dd */
	public static String formatDateWithSeparator(String sep, long millis) {
		// The separator is pasted into the pattern unquoted, so a separator containing letters
		// would be read as pattern letters; "/" gives yyyy/MM/dd.
		return new SimpleDateFormat("yyyy" + sep + "MM" + sep + "dd", Locale.US).format(new Date(millis));
	}

	/**
	 * Mode 3 ignores the time and formats now as "yyyy-MM-dd HH:mm"; any other mode reduces a
	 * server time such as "2014-05-01 10:00:00" to "2014-05-01", or returns it as given when it
	 * does not start with a date.
	 */
	public static String formatDateByMode(String time, int mode) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		if (mode == 3) {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
		}
		try {
			// SimpleDateFormat is lenient by default, so an out-of-range part such as month 13
			// rolls over and comes back normalised rather than as given; a null time throws
			// instead of being returned.
			return dateFormat.format(dateFormat.parse(time));
		} catch (ParseException e) {
			return time;
		}
	}

	public static boolean isNumeric(String str) {
		// An empty string matches, so it counts as numeric; signs, decimal points and spaces do
		// not.
		return str.matches("[0-9]*");
	}

	/** 32 位小写十六进制 MD5 */
	public static String md5(String str) {
		try {
			// UTF-8 bytes make the hash the same whatever the device's default charset.
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff maps the signed byte to 0 to 255, so %02x prints exactly two digits: -1
				// gives "ff" and 10 gives "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Both exceptions are checked, but MD5 and UTF-8 are required on every Java platform,
			// so they are rethrown unchecked.
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String readStreamAsUtf8(InputStream is) throws IOException {
		byte[] data = UserCenterActivity.readStream(is);
		// Closed here after a successful read, so callers do not close the stream themselves.
		is.close();
		return new String(data, "UTF-8");
	}

	/** 缩小头像（宽 100 像素，保持比例）用于上传 */
	public static Bitmap scaleBitmap(Bitmap bitmap) {
		int width = 100;
		// Integer math with the multiply first keeps the ratio: a 640x480 bitmap becomes 100x75.
		int height = bitmap.getHeight() * width / bitmap.getWidth();
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** 圆形头像 */
	public static Bitmap toRoundCorner(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, width, height);
		// Half the shorter side is used as the radius, so a square becomes a circle and a 200x100
		// image becomes a pill shape with radius 50.
		float radius = Math.min(width, height) / 2f;
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// SRC_IN keeps source pixels only where the shape was drawn, so the shape must be drawn
		// first, and the corners end up transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
