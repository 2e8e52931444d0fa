/*
 * Keeps one indeterminate ProgressDialog in a static field, created from the first non-null
 * context it is given. show or setMessage displays that dialog. dismiss closes it and drops the
 * instance, so the next show builds a fresh dialog on the context passed then. Until dismiss,
 * every call reuses the dialog made for the first context, even when a different context is
 * passed.
 */
package com.galteno.app.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 提交或登录时显示的等待对话框；所有调用都作用于同一个实例
 */
public final class WaitingDialog
{
    private static WaitingDialog instance;

    private final ProgressDialog dialog;

    private WaitingDialog(Context context)
    {
        this.dialog = new ProgressDialog(context);
        this.dialog.setIndeterminate(true);
    }

    /**
     * 取得实例，没有时用context创建（不显示）；context为空且没有实例时返回null
     */
    public static WaitingDialog getInstance(Context context)
    {
        if (context != null && instance == null)
        {
            instance = new WaitingDialog(context);
        }
        return instance;
    }

    /**
     * 当前实例，没有时为null
     */
    public static WaitingDialog getDialog(Context context)
    {
        // The context argument is ignored, and this method never creates an instance.
        return instance;
    }

    /**
     * 显示对话框并返回实例
     */
    public static WaitingDialog show(Context context)
    {
        if (getInstance(context) != null && !instance.dialog.isShowing())
        {
            instance.dialog.show();
        }
        return instance;
    }

    public static void show(String message)
    {
        // This only sets the message and shows an existing dialog; with no instance it does
        // nothing, since no context is available to create one.
        setMessage(message);
    }

    /**
     * 设置提示文字，对话框未显示时一并显示
     */
    public static void setMessage(String message)
    {
        if (instance != null)
        {
            instance.dialog.setMessage(message);
            if (!instance.dialog.isShowing())
            {
                instance.dialog.show();
            }
        }
    }

    /**
     * 关闭对话框并释放实例
     */
    public static void dismiss()
    {
        if (instance != null)
        {
            instance.dialog.dismiss();
            instance = null;
        }
    }
}
