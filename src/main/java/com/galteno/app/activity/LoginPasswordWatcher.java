/*
 * Shows the login screen's clear-password button whenever the password box holds at least one
 * character, and hides it with GONE once the box is empty. The check runs on every edit inside
 * onTextChanged, and the other two callbacks do nothing.
 */
package com.galteno.app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 文本编辑框的监听:实现密码编辑框的字符输入监听
 */
final class LoginPasswordWatcher implements TextWatcher {
	final LoginActivity activity;

	LoginPasswordWatcher(LoginActivity loginactivity) {
		activity = loginactivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// do nothing
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// do nothing
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.toString().length() != 0) {
			activity.clearPasswordButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearPasswordButton.setVisibility(View.GONE);
		}
	}

}
