/*
 * Handles a tap on a city row. With no network it shows an error toast and stops. Otherwise it
 * takes the city at the tapped position from the static city list, logs it and stores its name in
 * preferences. It then returns its name, coordinates, ids and a "province city" label to the
 * caller in a result intent and closes the activity.
 */
package com.galteno.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galteno.app.R;
import com.galteno.app.model.City;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.LogUtil;
import com.galteno.app.view.ToastUtil;

/**
 * OnItemClickListener for City ListView.
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {

    private final CitySelectActivity activity;

    CityItemClickListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!CommonUtils.isNetworkAvailable()) {
            ToastUtil.show(activity, activity.getString(R.string.no_network_connected),
                    R.drawable.mv_error);
            return;
        }

        // The position indexes the static cityList, which each province tap replaces, so it must
        // match the adapter on the city list view.
        City selectedCity = (City) CitySelectActivity.cityList.get(position);
        LogUtil.logInfo(CitySelectActivity.class,
                "SelectCityName： " + selectedCity.getCityName()
                        + "  SelectCityLat:  " + selectedCity.getCityLat()
                        + "  SelectCityLng：  " + selectedCity.getCityLng());

        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("SelectCityName", selectedCity.getCityName());
        // commit() writes synchronously, so the saved name is on disk before the activity
        // finishes.
        activity.preferences.edit().putString(
                AppConstants.keySelectCityName, selectedCity.getCityName()).commit();
        intent.putExtra("SelectCityLat", selectedCity.getCityLat());
        intent.putExtra("SelectCityLng", selectedCity.getCityLng());
        activity.setResult(10, intent);
        intent.putExtra("provinceId", selectedCity.getProvinceId());
        intent.putExtra("cityId", selectedCity.getCityId());
        intent.putExtra("location", selectedCity.getProvinceName() + " "
                + selectedCity.getCityName());
        // setResult keeps only the last code and intent. The caller therefore gets fromSource with
        // all six extras, not code 10.
        activity.setResult(activity.fromSource, intent);
        activity.finishWithBackAnimation();
    }
}
