/*
 * Applies a fuel picked from the dialog. The text before "#" becomes the fuel name, is shown and
 * is saved with a trailing "#"; e.g. "A#B" shows "A" and stores "A#". The 1-based choice is
 * remembered in fuelIndex.
 */
package com.galteno.app.activity;

import android.content.DialogInterface;

import com.galteno.app.util.AppConstants;
import com.galteno.app.util.LogUtil;

final class OilTypeSelectListener implements DialogInterface.OnClickListener {
	final GasWearAddRecordActivity activity;

	private final String[] oilTypes;

	OilTypeSelectListener(GasWearAddRecordActivity activity, String[] oilTypes) {
		this.activity = activity;
		this.oilTypes = oilTypes;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.defaultFuel = oilTypes[which].split("#")[0];
		activity.fuelTypeView.setText(activity.defaultFuel);

		// Only a different choice with prices loaded refills the price, so reselecting the same
		// fuel keeps a typed price.
		if (activity.fuelIndex != (which + 1) && activity.gasList != null) {
			activity.priceView.setText(activity
					.lookupPrice(activity.defaultFuel));
			activity.updatePrice();
		}

		activity.fuelIndex = which + 1;
		activity.prefs.edit()
				.putString(AppConstants.keyCurGasNum, activity.fuelTypeView.getText().toString() + "#").commit();

		LogUtil.logInfo(HomeActivity.class, "选择了新的燃油：  " + (which + 1) + "  " + oilTypes[which]);
	}
}
