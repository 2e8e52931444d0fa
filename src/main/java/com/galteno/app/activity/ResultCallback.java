package com.galteno.app.activity;

/**
 * Callbacks from a tab screen to the shell: confirm toggles the menu, cancel handles the back key.
 */
public interface ResultCallback {
	void onConfirm();

	void onCancel();
}
