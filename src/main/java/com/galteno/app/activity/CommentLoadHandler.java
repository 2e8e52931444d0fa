/*
 * Applies the outcome of a comment page load on the main thread: what 0 means comments arrived and
 * what 1 means failure or an empty page, while arg1 carries the mode, 0 for refresh and 1 for
 * load-more. Every message first ends the list's refresh state. Success appends the new items to
 * the shared comment list and redraws it. Failure turns load-more off and shows either an inline
 * hint row (refresh) or a toast (load-more).
 */
package com.galteno.app.activity;

import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galteno.app.R;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.view.ToastUtil;

final class CommentLoadHandler extends Handler {
	private TextView hintView;

	final GasStationDetailActivity activity;

	CommentLoadHandler(GasStationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.commentListView.refreshComplete();
		// Once any hint has been built hintView stays set, so every later message removes the hint
		// container before deciding anew.
		if (hintView != null) {
			activity.contentLayout.removeView(activity.commentContainer);
		}

		switch (msg.what) {
		case 0:
			if (activity.footerView != null) {
				activity.footerView.setVisibility(View.GONE);
			}
			if (msg.arg1 == 0) {
				// A full page is five comments: exactly 5 keeps load-more on, fewer turns it off;
				// e.g. a page of 3 ends paging.
				if (activity.commentItems.size() == 5) {
					activity.commentListView.setHasMore(true);
				} else if (activity.commentItems.size() <= 4
						|| activity.commentItems.size() == 0) {
					activity.commentListView.setHasMore(false);
				}
			} else if (msg.arg1 == 1) {
				if (activity.commentItems.size() == 5) {
					activity.commentListView.setHasMore(true);
				} else if (activity.commentItems.size() <= 4
						|| activity.commentItems.size() == 0) {
					activity.commentListView.setHasMore(false);
				}
			}
			// commentList is static and only appended to here, so pages accumulate across loads.
			GasStationDetailActivity.commentList.addAll(activity.commentItems);
			GasStationDetailActivity.showComments(activity, GasStationDetailActivity.commentList);
			activity.commentAdapter.notifyDataSetChanged();

			// Runs after the adapter is notified so the height is measured over the new rows.
			GasStationDetailActivity.setListViewHeight(activity.commentListView);
			break;
		case 1:
			if (activity.footerView != null) {
				activity.footerView.setVisibility(View.GONE);
			}
			activity.commentListView.setHasMore(false);
			if (msg.arg1 == 0) {
				activity.commentContainer = new LinearLayout(GasStationDetailActivity.currentContext);
				activity.commentContainer.setBackgroundColor(
						activity.getResources().getColor(R.color.white));
				hintView = new TextView(GasStationDetailActivity.currentContext);
				hintView.setTextSize(
						activity.getResources().getDimension(R.dimen.title_14sp));

				if (CommonUtils.isNetworkAvailable()) {
					hintView.setText(activity.getString(R.string.download_comment));
				} else {
					hintView.setText(activity.getResources()
							.getString(R.string.internet_connect_failed));
				}

				// Replaces the size set from the dimension above; the later call wins.
				hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				hintView.setTextColor(
						activity.getResources().getColor(R.color.barText));

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				activity.commentContainer.setGravity(Gravity.CENTER);
				layoutParams.setMargins(0, 16, 0, 16);
				activity.commentContainer.setLayoutParams(layoutParams);
				activity.commentContainer.addView(hintView);
				activity.contentLayout.addView(activity.commentContainer);

			} else if (msg.arg1 == 1) {
				ToastUtil.show(GasStationDetailActivity.currentContext,
						activity.getString(R.string.no_more_comments),
						R.drawable.ic_failure);
			}
			break;
		}
		super.handleMessage(msg);
	}
}
