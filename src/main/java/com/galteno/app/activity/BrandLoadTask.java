/*
 * Fetches the brand list from the activity's dataSource off the UI thread. When the result map has
 * a Result with code 200, it stores the list in brandList and binds it. Before the request it
 * hides the list, shows progress and warns by toast if there is no network, but the request still
 * runs.
 */
package com.galteno.app.activity;

import android.os.AsyncTask;
import android.view.View;

import com.galteno.app.R;
import com.galteno.app.model.ResultInfo;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.view.ToastUtil;

import java.util.List;
import java.util.Map;

final class BrandLoadTask extends AsyncTask {

	final CarSelectActivity activity;

	BrandLoadTask(CarSelectActivity carSelectActivity) {
		super();
		activity = carSelectActivity;
	}

	@Override
	protected final Object doInBackground(Object params[]) {
		return activity.dataSource.getBrands();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Map map = (Map) obj;
		if (map != null) {
			ResultInfo result = (ResultInfo) map.get("Result");
			if (result != null && result.getCode() == 200) {
				activity.brandList = (List) map.get("Brand");
				CarSelectActivity.bindBrandList(activity, activity.brandList);
			}
		}
		// The list is restored on every outcome, including a null map; when the call fails, the
		// earlier brandList and binding stay.
		activity.mainProgress.setVisibility(View.GONE);
		activity.mainListView.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (!CommonUtils.isNetworkAvailable()) {
			ToastUtil.show(activity, activity.getString(R.string.no_network_msg), R.drawable.ic_tips_warn);
		}
		activity.mainListView.setVisibility(View.GONE);
		activity.mainProgress.setVisibility(View.VISIBLE);
	}
}
