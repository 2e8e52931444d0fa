/*
 * Receives LoadingDialog's button clicks while the dialog is clickable.
 */
package com.galteno.app.view;

import android.view.View;

/**
 * 监听LoadingDialog上面两个按钮的点击事件
 */
public interface ViewClickListener
{
    public void onClick(View v);
}
