/*
 * Shows a toast on the UI thread for a failed station search, choosing the text from the result
 * code in response.
 */
package com.galteno.app.activity;

import com.galteno.app.R;
import com.galteno.app.model.ResultInfo;
import com.galteno.app.view.ToastUtil;

final class ErrorMessageRunnable implements Runnable {
    final NearbyStationsTask owner;
    private final ResultInfo response;

    ErrorMessageRunnable(NearbyStationsTask owner, ResultInfo response) {
        this.owner = owner;
        this.response = response;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Code 20501 gets the same message as NoStationsRunnable: the search_wiping text, then the
        // selected gas type, then the clear_condition_prompt text.
        if (response.getCode() == 20501) {
            ToastUtil.show(owner.activity.context, String.valueOf(owner.activity.getString(R.string.search_wiping)) + owner.activity.gasTypeSelector.getCurrentType() + owner.activity.getString(R.string.clear_condition_prompt), R.drawable.toast_exclamation_point_icon);
        } else if (response.getCode() == 400) {
            ToastUtil.show(owner.activity.context, owner.activity.getString(R.string.search_bad_parameter), R.drawable.toast_exclamation_point_icon);
        } else if (response.getCode() == 404) {
            ToastUtil.show(owner.activity.context, owner.activity.getString(R.string.search_no_results), R.drawable.toast_exclamation_point_icon);
        } else if (this.response != null && this.response.getMessage() != null && this.response.getMessage().length() != 0) {
            ToastUtil.show(owner.activity.context, this.response.getMessage(), R.drawable.toast_exclamation_point_icon);
        }
    }
}
