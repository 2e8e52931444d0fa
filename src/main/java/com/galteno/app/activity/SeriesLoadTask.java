/*
 * Loads the series for one brand id off the UI thread. It builds the request parameters with
 * GasJsonParser.buildBrandParams and calls the activity's dataSource. Before the request it warns
 * if there is no network, swaps the series list for a progress view, disables the main list and
 * enables the series list. On Result code 200 it stores the list and wraps a new SeriesListAdapter
 * in a PinnedSectionAdapter. That adapter is set on the pinned list view as both its adapter and
 * its scroll listener.
 */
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

final class SeriesLoadTask extends AsyncTask {

	final CarSelectActivity activity;

	SeriesLoadTask(CarSelectActivity carSelectActivity) {
		super();
		activity = carSelectActivity;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		// The caller passes exactly one brand id, which is read from params[0].
		String brandId = ((String[]) params)[0];
		return activity.dataSource.getSeries(GasJsonParser
				.buildBrandParams(brandId));
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Map map = (Map) obj;
		if (map != null) {
			ResultInfo result = (ResultInfo) map.get("Result");
			// Only code 200 replaces seriesList; otherwise the previous list and adapter stay.
			if (result != null && result.getCode() == 200) {
				activity.seriesList = (List) map.get("series");
				activity.seriesAdapter = new SeriesListAdapter(activity, activity, activity.seriesList);
				activity.pinnedAdapter = new PinnedSectionAdapter(activity, activity.seriesAdapter);
				activity.pinnedListView = (PinnedHeaderListView) activity.findViewById(R.id.pinnedListView);
				activity.pinnedListView.setAdapter(activity.pinnedAdapter);
				activity.pinnedListView.setOnScrollListener(activity.pinnedAdapter);
				activity.pinnedListView.setHeaderView(activity.getLayoutInflater().inflate(R.layout.list_header_simple, activity.pinnedListView, false));
			}
		}
		// Progress is hidden and the series list shown on every outcome, including a null map.
		activity.seriesProgress.setVisibility(View.GONE);
		activity.seriesListView.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (!CommonUtils.isNetworkAvailable()) {
			ToastUtil.show(activity, activity.getString(R.string.no_network_msg), R.drawable.ic_tips_warn);
		}
		activity.seriesProgress.setVisibility(View.VISIBLE);
		activity.seriesListView.setVisibility(View.GONE);
		activity.mainListView.setEnabled(false);
		activity.seriesListView.setEnabled(true);
	}
}
