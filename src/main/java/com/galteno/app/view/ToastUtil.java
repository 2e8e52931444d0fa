/*
 * Shows a short toast built from the toast_view layout, with an icon to the left of the text. A
 * new view and a new Toast are made on each call, and showToast only forwards to show.
 */
package com.galteno.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galteno.app.R;

/**
 * 显示带图标的短提示，须在UI线程调用
 */
public final class ToastUtil
{
    private ToastUtil()
    {
    }

    /**
     * @param iconResId 显示在文字左边的图标
     */
    public static void show(Context context, String message, int iconResId)
    {
        // The layout must contain toast_view_icon and toast_view_text; if either is missing,
        // findViewById returns null and the next lines throw NullPointerException.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
        ((ImageView)view.findViewById(R.id.toast_view_icon)).setImageResource(iconResId);
        ((TextView)view.findViewById(R.id.toast_view_text)).setText(message);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public static void showToast(Context context, String message, int iconResId)
    {
        show(context, message, iconResId);
    }
}
