/*
 * When the box gains focus, the password status view shows the clear button if the stored password
 * is non-empty and is hidden otherwise. When the box loses focus, checkPassword runs. The check
 * reads activity.password rather than the box's text.
 */
package com.galteno.app.activity;

import android.view.View;

/**
 * 焦点监听：密码编辑框的焦点监听
 */
final class RegisterPasswordFocusListener implements View.OnFocusChangeListener {
	final NewRegisteredAccountInfoActivity activity;

	RegisterPasswordFocusListener(
			NewRegisteredAccountInfoActivity newregisteredaccountinfoactivity) {
		activity = newregisteredaccountinfoactivity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			if (activity.password != null && activity.password.length() != 0)
				NewRegisteredAccountInfoActivity.showClearButton(
						activity, activity.passwordStatusView,
						activity.passwordEdit);
			else
				activity.passwordStatusView.setVisibility(View.GONE);
		} else {
			activity.checkPassword();

		}
	}
}
