/*
 * Shows the login screen's clear-username button whenever the username box holds at least one
 * character, and hides it with GONE once the box is empty. The check runs on every edit inside
 * onTextChanged, and the other two callbacks do nothing.
 */
package com.galteno.app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 文本编辑框的监听:实现用户名编辑框的字符输入监听
 */
final class LoginUsernameWatcher implements TextWatcher {
	final LoginActivity activity;

	LoginUsernameWatcher(LoginActivity loginactivity) {
		activity = loginactivity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Do nothing
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Do nothing
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.toString().length() != 0) {
			activity.clearUsernameButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearUsernameButton.setVisibility(View.GONE);
		}
	}
}
