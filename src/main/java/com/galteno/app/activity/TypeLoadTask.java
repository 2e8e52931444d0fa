/*
 * Loads the specs for one series id off the UI thread, using GasJsonParser.buildSeriesParams and
 * the activity's dataSource. Before the request it warns if there is no network, swaps the model
 * list for a progress view, disables the series list and enables the model list. On Result code
 * 200 it stores the specs as modelList and binds a new SimpleTextAdapter.
 */
package com.galteno.app.activity;

import android.os.AsyncTask;
import android.view.View;

import com.galteno.app.R;
import com.galteno.app.adapter.SimpleTextAdapter;
import com.galteno.app.model.ResultInfo;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.GasJsonParser;
import com.galteno.app.view.ToastUtil;

import java.util.List;
import java.util.Map;

final class TypeLoadTask extends AsyncTask {

	final CarSelectActivity activity;

	TypeLoadTask(CarSelectActivity carSelectActivity) {
		super();
		activity = carSelectActivity;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		String seriesId = ((String[]) params)[0];
		return activity.dataSource.getSpecs(GasJsonParser
				.buildSeriesParams(seriesId));
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Map map = (Map) obj;
		if (map != null) {
			ResultInfo result = (ResultInfo) map.get("Result");
			if (result != null && result.getCode() == 200) {
				activity.modelList = (List) map.get("type");
				activity.modelAdapter = new SimpleTextAdapter(activity,
						activity.modelList);
				activity.modelListView.setAdapter(activity.modelAdapter);
				// A missing "type" entry leaves modelList null, and the hint treats that the same
				// as an empty list.
				if (activity.modelList == null
						|| activity.modelList.size() == 0) {
					activity.emptyHint.setVisibility(View.VISIBLE);
				} else {
					activity.emptyHint.setVisibility(View.GONE);
				}
			}
		}
		// Progress is hidden on every outcome; on failure the previous adapter and hint stay as
		// they were.
		activity.modelProgress.setVisibility(View.GONE);
		activity.modelListView.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (!CommonUtils.isNetworkAvailable()) {
			ToastUtil.show(activity, activity.getString(R.string.no_network_msg), R.drawable.ic_tips_warn);
		}
		activity.modelProgress.setVisibility(View.VISIBLE);
		activity.modelListView.setVisibility(View.GONE);
		activity.seriesListView.setEnabled(false);
		activity.modelListView.setEnabled(true);
	}
}
