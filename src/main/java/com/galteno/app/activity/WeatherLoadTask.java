/*
 * Looks up weather for a position in the background and, on success, starts the city gas price
 * load. doInBackground saves the weather's city id to preferences when the code is 200, and
 * onPostExecute then runs GasListLoadTask with the stored id. A failed code returns null, which
 * ends the chain.
 */
package com.galteno.app.activity;

import android.os.AsyncTask;

import com.galteno.app.R;
import com.galteno.app.model.WeatherInfo;
import com.galteno.app.model.ResultInfo;
import com.galteno.app.util.AppConstants;

import java.util.HashMap;

/**
 * 异步任务加载天气
 */
final class WeatherLoadTask extends AsyncTask {

    private WeatherInfo weather;
    private ResultInfo result;
    private HashMap resultMap;

    final GasWearAddRecordActivity activity;

    WeatherLoadTask(GasWearAddRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The varargs array is cast to String[], so execute must receive Strings: latitude first,
        // then longitude.
        String[] latLng = (String[]) params;
        HashMap hashMap = new HashMap();
        hashMap.put("ACCESS_TOKEN", "YOUR_ACCESS_TOKEN");
        hashMap.put("Type", "1");
        hashMap.put("lat", latLng[0]);
        hashMap.put("lng", latLng[1]);
        hashMap.put("CityId", "0");
        resultMap = new HashMap();
        if (activity.apiClient != null) {
            resultMap = activity.apiClient.getWeather(hashMap);
        }
        // Without apiClient the map is empty, so result is null and the next line throws.
        result = (ResultInfo) resultMap.get("result");

        if (result.getCode() == 200) {
            weather = (WeatherInfo) resultMap.get("weather");
            if (activity.prefs != null && weather != null) {
                // getCityId() supplies the value stored as the city id.
                activity.prefs.edit().putString(AppConstants.keyCityId, weather.getCityId()).commit();
            }
        }
        return weather;
    }

    @Override
    protected final void onPostExecute(Object o) {
        WeatherInfo weatherInfo = (WeatherInfo) o;
        super.onPostExecute(weatherInfo);
        if (weatherInfo != null) {
            GasListLoadTask gasTask = new GasListLoadTask(activity);
            // Reads the id saved in doInBackground; bj_num is used only when no city id has been
            // stored.
            gasTask.execute(new String[]{activity.prefs
                    .getString(AppConstants.keyCityId, activity.context.getString(R.string.bj_num))});
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

}
