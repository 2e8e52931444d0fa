/*
 * Builds the Weibo OAuth addresses on the app's own server root from HttpUtil. It also holds the
 * listener that the authorization screen reports to.
 */
package com.galteno.app.weibo;

import android.net.Uri;

import com.galteno.app.util.HttpUtil;

/**
 * 微博授权地址与结果监听器；授权服务与应用的其它服务一样在服务器地址（系统属性 galteno.server）下
 */
public final class WeiboAuth {

	private static final String APP_KEY = "YOUR_APP_KEY";

	/**
	 * 授权结果监听器，WeiboAccessActivity 启动时读取，须在启动前设置
	 */
	public static WeiboAuthListener2 authListener;

	private WeiboAuth() {
	}

	/**
	 * 授权完成后跳转的回调地址
	 */
	public static String getRedirectUrl() {
		return HttpUtil.buildUrl("/oauth2/default.html");
	}

	/**
	 * 简化模式（response_type=token）的授权页地址，令牌随回调地址返回
	 */
	public static String getAuthorizeUrl() {
		// The redirect address is percent-encoded with Uri.encode because it travels as a single
		// query value inside the authorize URL.
		return HttpUtil.buildUrl("/oauth2/authorize") + "?client_id=" + APP_KEY
				+ "&response_type=token&display=mobile&redirect_uri="
				+ Uri.encode(getRedirectUrl());
	}
}
