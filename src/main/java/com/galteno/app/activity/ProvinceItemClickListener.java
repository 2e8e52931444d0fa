/*
 * Handles a tap on a province row. It highlights the row, reopens city.db if it is closed, and
 * loads that province's cities into the static cityList. It then puts a fresh city adapter on the
 * city list.
 */
package com.galteno.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.galteno.app.adapter.CityListAdapter;
import com.galteno.app.model.Province;

/**
 * OnItemClickListener for Province ListView.
 */
final class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

    private final CitySelectActivity activity;

    ProvinceItemClickListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.provinceAdapter.setSelected(position);
        activity.provinceAdapter.notifyDataSetInvalidated();

        // The query needs an open database, so a closed handle is replaced by a new one before
        // querying.
        if (!activity.database.isOpen()) {
            activity.database = activity.cityDatabase.openDatabase("city.db");
        }
        // Replaces the static list that CityItemClickListener indexes by position.
        CitySelectActivity.cityList = activity.cityDatabase.queryCities(
                activity.database, ((Province) CitySelectActivity.provinceList.get(position)).getProvinceId());

        activity.cityAdapter = new CityListAdapter(activity, CitySelectActivity.cityList);
        activity.cityListView.setAdapter(activity.cityAdapter);
    }
}
