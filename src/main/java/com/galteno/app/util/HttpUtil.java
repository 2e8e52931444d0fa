/*
 * Posts form-encoded parameters to the app's server and returns the reply as a JSONObject stamped
 * with a resFlag and a Back outcome under des. The server root comes from the galteno.server
 * system property and falls back to localhost:8080, so setting that property redirects every
 * request. buildUrl and buildCarUrl both just append a path to that root.
 */
package com.galteno.app.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求工具：以表单方式 POST 参数，返回服务器的 JSON 对象
 */
public final class HttpUtil {

	/** 请求结果，放在返回对象的 "des" 中 */
	public enum Back {
		SUCCESS, SERVER_SUCCESS_ERROR, SERVER_ERROR, CONNECTION_ERROR, CONNECT_TIMEOUT_ERROR
	}

	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 20000;

	// 服务器地址，可由系统属性 galteno.server 设置
	private static String baseUrl() {
		// The property is read on every call and not cached, so a value set after class loading
		// still takes effect.
		return System.getProperty("galteno.server", "http://localhost:8080");
	}

	public static String buildUrl(String path) {
		return baseUrl() + path;
	}

	public static String buildCarUrl(String path) {
		return buildUrl(path);
	}

	/**
	 * Never returns null: the result always holds "resFlag" and a Back under "des". A body that
	 * is not a JSON object gives SERVER_ERROR, a failed connection CONNECTION_ERROR or
	 * CONNECT_TIMEOUT_ERROR, each with resFlag false.
	 */
	public static JSONObject requestJson(String url, Map params) {
		JSONObject json = new JSONObject();
		Back back;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(encodeParams(params).getBytes("UTF-8"));
			os.close();
			// Any status other than 200 becomes CONNECTION_ERROR without the body being read, and
			// json stays an empty object.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				back = Back.CONNECTION_ERROR;
			} else {
				String body = CommonUtils.readStreamAsUtf8(conn.getInputStream());
				try {
					json = new JSONObject(body);
					// The result is SUCCESS only when the body's own resFlag is true. A missing or
					// false resFlag gives SERVER_SUCCESS_ERROR, but the parsed body is still
					// returned.
					back = json.optBoolean("resFlag") ? Back.SUCCESS : Back.SERVER_SUCCESS_ERROR;
				} catch (JSONException e) {
					back = Back.SERVER_ERROR;
				}
			}
			conn.disconnect();
		} catch (SocketTimeoutException e) {
			back = Back.CONNECT_TIMEOUT_ERROR;
		} catch (IOException e) {
			back = Back.CONNECTION_ERROR;
		}
		LogUtil.logDebug(HttpUtil.class, url + " -> " + back);
		try {
			// This overwrites any resFlag the server sent with the outcome, so callers can test a
			// single flag for every kind of failure.
			json.put("resFlag", back == Back.SUCCESS);
			json.put("des", back);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private static String encodeParams(Map params) throws IOException {
		StringBuilder sb = new StringBuilder();
		// A null map sends an empty body, and a null value is sent as an empty string. For
		// example, {a=1, b=null} becomes a=1&b= in the map's iteration order.
		if (params != null) {
			for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				Object value = entry.getValue();
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
						.append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
			}
		}
		return sb.toString();
	}
}
