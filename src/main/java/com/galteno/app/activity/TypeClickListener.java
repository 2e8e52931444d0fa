/*
 * Handles a tap in the model list. It records the spec's id and name and puts the chosen brand,
 * series and model names and ids into the activity's intent as six extras. It then returns that
 * intent with result code 100 and finishes with the back animation.
 */
package com.galteno.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galteno.app.model.CarSpec;
import com.galteno.app.util.AppConstants;

final class TypeClickListener implements AdapterView.OnItemClickListener {

	final CarSelectActivity activity;

	TypeClickListener(CarSelectActivity carSelectActivity) {
		super();
		activity = carSelectActivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int idx,
			long id) {
		CarSpec spec = (CarSpec) activity.modelList.get(idx);
		activity.selectedModelId = spec.getSpecId();
		activity.selectedModelName = spec.getSpecName();
		// When the activity was opened from registration, the intent is replaced by one aimed at
		// NewRegisteredAccountInfoActivity. Otherwise the existing activity.intent is reused, so
		// it must already be set.
		if (activity.fromSource == AppConstants.fromRegister) {
			activity.intent = new Intent(activity, NewRegisteredAccountInfoActivity.class);
			activity.intent.setAction("NewRegisteredAccountInfoActivity");
		}
		activity.intent.putExtra("dataBrand", activity.selectedBrandName);
		activity.intent.putExtra("dataSerise", activity.selectedSeriesName);
		activity.intent.putExtra("dataType", activity.selectedModelName);
		activity.intent.putExtra("dataBrandId", activity.selectedBrandId);
		activity.intent.putExtra("dataSeriesId", activity.selectedSeriesId);
		activity.intent.putExtra("dataTypeId", activity.selectedModelId);
		// Result code 100 is set before finishing, so the caller receives the extras.
		activity.setResult(100, activity.intent);
		activity.finishWithBackAnimation();
	}
}
