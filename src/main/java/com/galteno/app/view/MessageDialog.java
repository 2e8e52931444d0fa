/*
 * Shared two-button message dialog driven by static methods. showDialog stores the click listener,
 * reuses the showing dialog or builds a new one, shows it so onCreate fills the static view
 * fields, then sizes the content by message length and fills the message and button texts. Every
 * button click goes to the last listener passed to showDialog, and dismissDialog closes the dialog
 * and drops the instance.
 */
package com.galteno.app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.app.R;

/**
 * 显示提示信息和两个按钮的对话框
 */
public final class MessageDialog extends Dialog implements View.OnClickListener
{
    private static LinearLayout buttonPanel;

    private static RelativeLayout contentLayout;

    private static RelativeLayout secondaryLayout;

    private static TextView titleView;

    private static TextView subtitleView;

    private static TextView messageView;

    private static Button positiveButton;

    private static Button negativeButton;

    private static Button extraButton;

    private static MessageDialog instance;

    private static DialogClickListener clickListener;

    private MessageDialog(Context context)
    {
        super(context, R.style.TransparentDialog);
    }

    /**
     * 关闭对话框并释放实例
     */
    public static void dismissDialog()
    {
        if (instance != null)
        {
            instance.dismiss();
            instance = null;
        }
    }

    /**
     * 显示对话框
     * @param messageString 设置对话框的数据信息
     * @param leftButtonString 设置左侧按钮的文字
     * @param rightButtonString 设置右侧按钮的文字
     * @param dialogClickListener 按钮点击事件的回调函数
     */
    public static void showDialog(Context context, String messageString, String leftButtonString,
            String rightButtonString, DialogClickListener dialogClickListener)
    {
        // Replaced on every call, so clicks on a reused dialog go to the newest caller's listener.
        clickListener = dialogClickListener;
        if (context != null)
        {
            // A dialog cancelled with back is not reused: its screen may have closed since.
            if (instance == null || !instance.isShowing())
            {
                instance = new MessageDialog(context);
            }
        }

        // Showing a new instance runs onCreate, which assigns the static views used below; a
        // dialog already showing is not shown again.
        if (!instance.isShowing())
        {
            instance.show();
        }

        // Longer messages get a taller content area: a 15-character message gives 180 dp, which is
        // 360 px at density 2, while 14 characters or fewer give 160 dp.
        if (messageString.length() > 14)
        {
            ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
            params.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    180, instance.getContext().getResources().getDisplayMetrics());
            contentLayout.setLayoutParams(params);
        }
        else
        {
            ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
            params.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    160, instance.getContext().getResources().getDisplayMetrics());
            contentLayout.setLayoutParams(params);
        }

        // Resets to the plain layout on each call: message and button row shown, the secondary
        // summary block and the extra button hidden.
        buttonPanel.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);
        secondaryLayout.setVisibility(View.GONE);
        extraButton.setVisibility(View.GONE);

        messageView.setText(messageString);
        // leftButtonString goes to the view bound from message_left_button and rightButtonString
        // to the one from message_right_button.
        positiveButton.setText(leftButtonString);
        negativeButton.setText(rightButtonString);
    }

    @Override
    public void onClick(View v)
    {
        // All three buttons, the extra one included, report here; the listener tells them apart by
        // v.
        clickListener.onButtonClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Assigns the shared static views from this dialog's layout, so each new instance rebinds
        // them.
        setContentView(R.layout.dialog_message_view);
        buttonPanel = (LinearLayout)this.findViewById(R.id.message_buttons_layout);
        positiveButton = (Button)this.findViewById(R.id.message_left_button);
        negativeButton = (Button)this.findViewById(R.id.message_right_button);
        secondaryLayout = (RelativeLayout)this.findViewById(R.id.message_text_summary);
        titleView = (TextView)this.findViewById(R.id.message_text_title);
        subtitleView = (TextView)this.findViewById(R.id.summary_text);
        messageView = (TextView)this.findViewById(R.id.message_text);
        extraButton = (Button)this.findViewById(R.id.extra_button);
        contentLayout = (RelativeLayout)this.findViewById(R.id.dialog_content);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        extraButton.setOnClickListener(this);
    }
}
