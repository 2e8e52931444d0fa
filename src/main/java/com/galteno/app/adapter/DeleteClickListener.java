/*
 * Asks for confirmation before deleting one gas record and passes the user's choice to
 * DeleteDialogListener.
 */
package com.galteno.app.adapter;

import android.view.View;

import com.galteno.app.model.GasRecordLocal;
import com.galteno.app.view.MessageDialog;

import java.util.ArrayList;

final class DeleteClickListener implements View.OnClickListener {

    private final GasRecordLocal record;
    private final ArrayList records;
    final ExpandableRecordAdapter adapter;

    DeleteClickListener(ExpandableRecordAdapter adapter, GasRecordLocal record, ArrayList records) {
        this.adapter = adapter;
        this.record = record;
        this.records = records;
    }

    @Override
    public void onClick(View v) {
        // A synced record that is the only one in the only month group gets a stronger warning:
        // removing the car's last record means sync will delete the car from the device and from
        // the cloud server too.
        if ("1".equals(this.record.getSyncFlag()) && this.adapter.groups.size() == 1 && this.records.size() == 1) {
            MessageDialog.showDialog(this.adapter.context, "删除车辆最后一条记录，同步后此车辆记录将被从本设备与云同步服务器端一并删除，无法恢复", "确定", "取消",
                    new DeleteDialogListener(this.adapter, this.record));
        } else {
            MessageDialog.showDialog(this.adapter.context, "确定删除？", "确定", "取消", new DeleteDialogListener(this.adapter, this.record));
        }
        this.adapter.notifyDataSetChanged();
    }
}
