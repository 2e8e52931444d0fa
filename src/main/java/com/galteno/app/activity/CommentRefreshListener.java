package com.galteno.app.activity;

import com.galteno.app.R;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.view.RefreshListener;
import com.galteno.app.view.ToastUtil;

/**
 * Load-more checks the network before loading; pull to refresh calls loadComments without a check.
 */
final class CommentRefreshListener implements RefreshListener {
    final GasStationDetailActivity activity;

    CommentRefreshListener(GasStationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        if (CommonUtils.isNetworkAvailable()) {
            // Load-more uses mode 1 and refresh uses mode 0; CommentLoadHandler reads the mode
            // back from arg1.
            activity.loadComments(1);
        } else {
            // Without a network only this toast appears; no load starts and mode 1 is never sent.
            ToastUtil.show(
                    GasStationDetailActivity.currentContext,
                    activity.getString(R.string.internet_connect_failed),
                    R.drawable.ic_failure);
        }
    }

    @Override
    public final void onRefresh() {
        activity.loadComments(0);
    }
}
