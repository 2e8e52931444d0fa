/*
 * Empties the paired edit box when its clear icon is clicked. It then returns focus to that box so
 * typing can continue, and hides the icon because there is no text left to clear.
 */
package com.galteno.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 点击事件:清除当前编辑框的文本
 */
final class ClearTextClickListener implements View.OnClickListener {
	private final EditText editText;
	private final ImageView clearButton;
	final NewRegisteredAccountInfoActivity activity;

	ClearTextClickListener(
			NewRegisteredAccountInfoActivity newregisteredaccountinfoactivity,
			EditText edittext, ImageView imageview) {
		activity = newregisteredaccountinfoactivity;
		editText = edittext;
		clearButton = imageview;
	}

	@Override
	public void onClick(View view) {
		editText.setText("");
		editText.requestFocus();
		clearButton.setVisibility(View.GONE);
	}
}
