/*
 * Single shared loading dialog driven through static methods: showLoading creates the instance on
 * first use and shows it, and the first show runs onCreate, which fills the static view fields the
 * other methods use. showSearching switches those views to a disabled searching look, and button
 * clicks reach the one ViewClickListener from setClickCallback only while clickable is true.
 * dismissLoading closes the dialog and drops the instance, so the next showLoading builds a new
 * one.
 */
package com.galteno.app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galteno.app.R;

/**
 * 加载或进行网络查找时显示的对话框
 */
public final class LoadingDialog extends Dialog implements View.OnClickListener
{
    private static LoadingDialog instance;

    private static TextView messageView;

    private static ProgressBar progressBar;

    private static Button leftButton;

    private static Button rightButton;

    private static ViewClickListener clickCallback;

    /**
     * False only from showSearching until the next showLoading; onClick checks it before calling
     * back.
     */
    private static boolean clickable = true;

    private LoadingDialog(Context context)
    {
        super(context, R.style.TransparentDialog);
    }

    /**
     * 切换到网络查找状态，此时按钮点击无效
     */
    public static void showSearching()
    {
        // Uses the static views directly, so a showLoading must have run earlier to create them.
        LoadingDialog.clickable = false;
        LoadingDialog.messageView.setText("网络查找中，请稍后");
        LoadingDialog.progressBar.setVisibility(View.VISIBLE);
        LoadingDialog.leftButton.setBackgroundResource(R.drawable.bg_button_disabled);
        LoadingDialog.rightButton.setBackgroundResource(R.drawable.bg_button_disabled);
    }

    /**
     * 显示对话框，按钮可点击
     */
    public static void showLoading(Context context)
    {
        LoadingDialog.clickable = true;
        // The context is used only when no instance exists; an existing dialog is reused whatever
        // context is passed.
        if (context != null)
        {
            if (LoadingDialog.instance == null)
            {
                LoadingDialog.instance = new LoadingDialog(context);
            }
        }
        // Show comes first because onCreate, which assigns the static views used below, runs on
        // the first show.
        LoadingDialog.instance.show();
        LoadingDialog.messageView.setText(R.string.loading_message);
        LoadingDialog.progressBar.setVisibility(View.GONE);
        LoadingDialog.leftButton.setBackgroundResource(R.drawable.bg_button_normal);
        LoadingDialog.rightButton.setBackgroundResource(R.drawable.bg_button_normal);
    }

    /**
     * 设置按钮点击的回调
     * 
     * @param callback
     */
    public static void setClickCallback(ViewClickListener callback)
    {
        LoadingDialog.clickCallback = callback;
    }

    /**
     * 关闭对话框并释放实例
     */
    public static void dismissLoading()
    {
        if (LoadingDialog.instance != null)
        {
            LoadingDialog.instance.dismiss();
            LoadingDialog.instance = null;
        }
    }

    @Override
    public void onClick(View v)
    {
        if (LoadingDialog.clickable)
        {
            // Both buttons share this handler, so the callback tells them apart by v; a callback
            // must be set before any click arrives while clickable.
            LoadingDialog.clickCallback.onClick(v);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading_view);
        messageView = (TextView)this.findViewById(R.id.loading_message);
        progressBar = (ProgressBar)this.findViewById(R.id.loading_progress_bar);
        leftButton = (Button)this.findViewById(R.id.loading_refresh_button);
        rightButton = (Button)this.findViewById(R.id.loading_return_button);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

}
