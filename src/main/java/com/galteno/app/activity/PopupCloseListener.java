/*
 * Cancel button of the delete-confirmation popup. It hides the background image that opened with
 * the popup and dismisses the popup, leaving all car data unchanged.
 */
package com.galteno.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

final class PopupCloseListener implements View.OnClickListener {
    final RecordListCallbacks owner;
    private final ImageView imageView;
    private final PopupWindow popupWindow;

    PopupCloseListener(RecordListCallbacks owner, ImageView imageView, PopupWindow popupWindow) {
        this.owner = owner;
        this.imageView = imageView;
        this.popupWindow = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // onDeleteRequested made this image visible, so it is hidden again here.
        this.imageView.setVisibility(View.GONE);
        this.popupWindow.dismiss();
    }
}
