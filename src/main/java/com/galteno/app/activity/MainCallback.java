package com.galteno.app.activity;

/**
 * Callback pair invoked at the start and end of an operation.
 */
public abstract interface MainCallback {
	public abstract void onStart();

	public abstract void onFinish();
}
