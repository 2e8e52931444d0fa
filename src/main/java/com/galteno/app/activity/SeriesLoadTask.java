package com.galteno.app.activity;

import android.os.AsyncTask;
import android.view.View;

import com.galteno.app.R;
import com.galteno.app.adapter.PinnedSectionAdapter;
import com.galteno.app.model.ResultInfo;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.GasJsonParser;
import com.galteno.app.view.PinnedHeaderListView;
import com.galteno.app.view.ToastUtil;

import java.util.List;
import java.util.Map;

/**
 * Loads the series for one brand id, passed as the single execute argument, and sets up the
 * pinned-header list.
 */
final class SeriesLoadTask extends AsyncTask {

	final CarSelectActivity activity;

	SeriesLoadTask(CarSelectActivity carSelectActivity) {
		super();
		activity = carSelectActivity;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		// Only the first argument is used; execute must pass at least one String.
		String s = (String) ((Object[]) (String[]) aobj)[0];
		return activity.dataSource.getSeries(GasJsonParser
				.buildBrandParams(s));
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Map map = (Map) obj;
		if (map != null) {
			ResultInfo countedLable = (ResultInfo) map.get("Result");
			// Only code 200 replaces brandList; otherwise the previous list and adapter stay.
			if (countedLable != null && countedLable.getCode() == 200) {
				activity.brandList = (List) map.get("series");
				activity.seriesAdapter = new SeriesListAdapter(activity, activity, activity.brandList);
				activity.brandAdapter = new PinnedSectionAdapter(activity, activity.seriesAdapter);
				activity.pinnedListView = (PinnedHeaderListView) activity.findViewById(R.id.pinnedListView);
				activity.pinnedListView.setAdapter(activity.brandAdapter);
				// The pinned adapter also acts as scroll listener, so it can move the header as
				// sections scroll by.
				activity.pinnedListView.setOnScrollListener(activity.brandAdapter);
				activity.pinnedListView.setHeaderView(activity.getLayoutInflater().inflate(R.layout.list_header_simple, activity.pinnedListView, false));
			}
		}
		// This runs whether or not the load succeeded.
		activity.brandProgress.setVisibility(View.GONE);
		activity.modelListView.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (!CommonUtils.isNetworkAvailable()) {
			ToastUtil.show(activity, activity.getString(R.string.no_network_msg), R.drawable.ic_tips_warn);
		}
		activity.brandProgress.setVisibility(View.VISIBLE);
		activity.modelListView.setVisibility(View.GONE);
		// Locks the first list while the second is active.
		activity.mainListView.setEnabled(false);
		activity.modelListView.setEnabled(true);
	}
}
