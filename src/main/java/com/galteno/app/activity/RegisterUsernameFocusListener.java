package com.galteno.app.activity;

import android.view.View;

/**
 * 焦点监听：用户名编辑框的焦点监听
 */
final class RegisterUsernameFocusListener implements View.OnFocusChangeListener {
	final NewRegisteredAccountInfoActivity activity;

	RegisterUsernameFocusListener(
			NewRegisteredAccountInfoActivity newregisteredaccountinfoactivity) {
		activity = newregisteredaccountinfoactivity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// On focus, the status view for a non-empty username is refreshed only when no username
		// check is in progress; an empty field hides it. Losing focus starts the check.
		if (hasFocus) {
			if (activity.username != null && activity.username.length() != 0) {
				// Skipped while usernameProgress is shown, so the clear button does not appear
				// over a running check.
				if (!activity.usernameProgress.isShown()) {
					NewRegisteredAccountInfoActivity.showClearButton(
							activity, activity.usernameStatusView,
							activity.usernameEdit);
				}
			} else {
				activity.usernameStatusView.setVisibility(View.GONE);
			}

		} else {
			// checkUsername runs on every loss of focus, even for an empty or unchanged name.
			activity.checkUsername();
		}
	}
}
