/*
 * Handles a message dialog's buttons. The left one resets the user center through showLogin(false,
 * "", ""), shows the log-off success toast and closes the dialog. The right one only closes the
 * dialog, and any other view does nothing.
 */
package com.galteno.app.activity;

import android.view.View;

import com.galteno.app.R;
import com.galteno.app.view.DialogClickListener;
import com.galteno.app.view.MessageDialog;
import com.galteno.app.view.ToastUtil;

final class UserCenterDialogListener implements DialogClickListener {

    final UserCenterActivity activity;

    UserCenterDialogListener(UserCenterActivity userCenterActivity) {
        activity = userCenterActivity;
    }

    @Override
    public final void onButtonClick(View view) {
        if (view.getId() == R.id.message_left_button) {
            activity.showLogin(false, "", "");
            ToastUtil.show(activity.context,
                    activity.context.getResources().getString(R.string.logoff_success),
                    R.drawable.toast_succeed);
            MessageDialog.dismissDialog();
        } else if (view.getId() == R.id.message_right_button) {
            MessageDialog.dismissDialog();
        }
    }

}
