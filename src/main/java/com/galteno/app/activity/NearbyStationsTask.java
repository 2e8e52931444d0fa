/*
 * Fetches gas stations around a point off the UI thread and shows them on the map. onPreExecute
 * builds the API client, clears the markers and shows a waiting hint only while locationState is
 * 0. doInBackground queries the server, stores the raw list in MapState and asks the activity for
 * the stations to show. onPostExecute hides the hint, stores the result and draws the stations.
 * Toasts for errors and empty results are posted to the UI thread from the background step.
 */
package com.galteno.app.activity;

import android.os.AsyncTask;

import com.galteno.app.R;
import com.galteno.app.api.GasStationApiClient;
import com.galteno.app.model.ResultInfo;
import com.galteno.app.model.GasStation;
import com.galteno.app.util.MapState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class NearbyStationsTask extends AsyncTask<Object, Void, ArrayList<GasStation>> {
    final HomeActivity activity;
    private ArrayList<GasStation> stations;
    private GasStationApiClient apiClient;

    NearbyStationsTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.AsyncTask
    protected final void onPreExecute() {
        super.onPreExecute();
        // The client is created here on the UI thread, and doInBackground returns null if it is
        // missing.
        this.apiClient = new GasStationApiClient(this.activity.context);
        this.activity.clearMarkers();
        if (this.activity.locationState == 0) {
            HomeActivity.showLoading(this.activity, this.activity.getString(R.string.wait_location));
        }
    }

    @Override // android.os.AsyncTask
    protected final ArrayList<GasStation> doInBackground(Object... params) {
        Map<String, String> searchParams = new HashMap<String, String>();
        searchParams.put("ACCESS_TOKEN", "YOUR_ACCESS_TOKEN");
        // params must hold latitude, longitude and radius in that order. Each is turned into text
        // by string concatenation.
        searchParams.put("lat", params[0] + "");
        searchParams.put("lng", params[1] + "");
        searchParams.put("r", params[2] + "");
        // The start point is sent as ulat and ulng only when MapState has one.
        if (MapState.getStartPoint() != null) {
            searchParams.put("ulat", MapState.getStartPoint().getLatitude() + "");
            searchParams.put("ulng", MapState.getStartPoint().getLongitude() + "");
        }
        searchParams.put("gasTypeId", "");

        Map<String, Object> responseData = new HashMap<String, Object>();
        if (this.apiClient == null) {
            return null;
        }
        responseData = apiClient.getGasStations(searchParams);
        // The response map must contain a result entry, and its code decides the branch.
        ResultInfo status = (ResultInfo) responseData.get("result");
        if (status.getCode() == 200) {
            // The raw list is stored before chooseStations is called, and chooseStations returns
            // the list that is displayed.
            MapState.setStationsNear((ArrayList) responseData.get("gasStationList"));
            this.stations = activity.chooseStations();
            // A null or non-empty list is returned as it is. Only an empty list also posts the
            // no-stations toast.
            if (this.stations == null || this.stations.size() != 0) {
                return this.stations;
            }
            this.activity.runOnUiThread(new NoStationsRunnable(this));
            return this.stations;
        } else {
            this.activity.runOnUiThread(new ErrorMessageRunnable(this, status));
            return null;
        }
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(ArrayList<GasStation> result) {
        super.onPostExecute(result);
        this.activity.hideLoading();
        // Stored even when the result is null, for example after a failed search.
        MapState.setStationsAll(result);
        HomeActivity.restoreCameraPosition(this.activity);
        HomeActivity.displayStations(this.activity, result);
    }
}
