package com.galteno.app.weibo;

import android.os.Bundle;

/**
 * 微博授权结果回调
 */
public interface WeiboAuthListener2 {

	/**
	 * 授权成功，values 为回调地址带回的参数（access_token、expires_in、uid）
	 */
	void onComplete(Bundle values);

	/**
	 * 授权失败，error 为回调地址带回的错误说明，可能为 null
	 */
	void onError(String error);
}
