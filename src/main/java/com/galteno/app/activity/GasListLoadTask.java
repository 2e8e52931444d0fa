package com.galteno.app.activity;

import android.os.AsyncTask;

import com.galteno.app.model.ResultInfo;
import com.galteno.app.util.GasJsonParser;

import java.util.List;
import java.util.Map;

/**
 * Loads the gas price list for a city id in the background. The result is null unless the code is
 * 200.
 */
final class GasListLoadTask extends AsyncTask {
	final GasWearAddRecordActivity activity;

	GasListLoadTask(GasWearAddRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Expects a String[] whose first element is the city id.
		String cityId = ((String[]) params)[0];
		Map resultMap = activity.apiClient.getCityGasPrice(GasJsonParser.buildCityParams(cityId));
		List gasStatuses = null;
		if (resultMap != null) {
			ResultInfo resultModel = (ResultInfo) resultMap
					.get("Result");
			if (resultModel != null && resultModel.getCode() == 200) {
				gasStatuses = (List) resultMap.get("listGas");
			}
		}

		return gasStatuses;
	}
	
	@Override
	protected final void onPostExecute(Object o) {
		List gasStatuses = (List) o;
		if (gasStatuses != null) {
			activity.gasList = gasStatuses;
            if (activity.priceView != null) 
            {
                // Fills the price only when the field is empty, so a price already worked out
                // from the user's input is kept.
                if ("".equals(activity.priceView.getText().toString().trim()))
                {
                    activity.priceView.setText(activity.lookupPrice(activity.fuelTypeView.getText().toString()));
                }
            }
		}
	}
}
