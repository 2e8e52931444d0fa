/*
 * Shows the no-stations toast on the UI thread. The text is built from the search_wiping text, the
 * selected gas type and the clear_condition_prompt text.
 */
package com.galteno.app.activity;

import com.galteno.app.R;
import com.galteno.app.view.ToastUtil;

final class NoStationsRunnable implements Runnable {
    final NearbyStationsTask owner;

    NoStationsRunnable(NearbyStationsTask owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Posted with runOnUiThread by NearbyStationsTask from its background step, so the toast
        // is created on the UI thread.
        ToastUtil.show(this.owner.activity.context, String.valueOf(this.owner.activity.getString(R.string.search_wiping)) + this.owner.activity.gasTypeSelector.getCurrentType() + this.owner.activity.getString(R.string.clear_condition_prompt), R.drawable.toast_exclamation_point_icon);
    }
}
