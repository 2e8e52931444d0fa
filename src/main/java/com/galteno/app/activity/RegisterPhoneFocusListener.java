/*
 * When the box gains focus with a non-empty phone, the clear button is offered only while
 * phoneProgress is not showing, so a pending AccountVerifyTask result is not covered. An empty
 * phone hides the status view, and losing focus runs checkPhone.
 */
package com.galteno.app.activity;

import android.view.View;

/**
 * 焦点监听：手机号编辑框的焦点监听
 */
final class RegisterPhoneFocusListener implements View.OnFocusChangeListener {
	final NewRegisteredAccountInfoActivity activity;

	RegisterPhoneFocusListener(
			NewRegisteredAccountInfoActivity newregisteredaccountinfoactivity) {
		activity = newregisteredaccountinfoactivity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			if (activity.phone != null && activity.phone.length() != 0) {
				if (!activity.phoneProgress.isShown()) {
					NewRegisteredAccountInfoActivity.showClearButton(
							activity, activity.phoneStatusView,
							activity.phoneEdit);
				}
			} else {
				activity.phoneStatusView.setVisibility(View.GONE);
			}

		} else {
			activity.checkPhone();
		}
	}
}
