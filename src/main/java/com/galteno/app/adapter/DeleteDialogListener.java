/*
 * Answers the delete dialog. The right button only dismisses it; the left one dismisses it and
 * passes the record to the adapter's callback, which must have been set with setCallback.
 */
package com.galteno.app.adapter;

import android.view.View;

import com.galteno.app.R;
import com.galteno.app.model.GasRecordLocal;
import com.galteno.app.view.DialogClickListener;
import com.galteno.app.view.MessageDialog;

final class DeleteDialogListener implements DialogClickListener {

    final ExpandableRecordAdapter adapter;
    private final GasRecordLocal record;

    DeleteDialogListener(ExpandableRecordAdapter adapter, GasRecordLocal record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onButtonClick(View v) {
        // Any other button id does nothing and leaves the dialog open.
        switch (v.getId()) {
            case R.id.message_right_button: // 取消删除
                MessageDialog.dismissDialog();
                break;
            case R.id.message_left_button: // 确定删除
                MessageDialog.dismissDialog();
                this.adapter.callback.onDeleteConfirmed(this.record);
                break;
        }
    }
}
