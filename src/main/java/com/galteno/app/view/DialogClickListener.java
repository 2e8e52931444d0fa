/*
 * Callback that MessageDialog invokes for any of its three buttons.
 */
package com.galteno.app.view;

import android.view.View;

/**
 * MessageDialog上按钮的点击回调
 */
public interface DialogClickListener 
{
    public void onButtonClick(View v);
}
