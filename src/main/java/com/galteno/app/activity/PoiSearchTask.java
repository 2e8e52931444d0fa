/*
 * Runs a keyword place search off the UI thread and feeds the results back to the search activity.
 * onPreExecute gives the activity a fresh results list. doInBackground reads the input text,
 * fetches the first page of up to 10 items, and appends each one to that shared list as a
 * PlaceResult. onPostExecute shows the list and stores it in MapState, but only if the input is
 * still non-empty.
 */
package com.galteno.app.activity;

import android.os.AsyncTask;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.poisearch.PoiItem;
import com.amap.api.search.poisearch.PoiSearch;
import com.galteno.app.model.PlaceResult;
import com.galteno.app.util.MapState;

import java.util.ArrayList;
import java.util.List;

/**
 * POI搜索任务，根据关键词搜索相关地点
 *
 */
final class PoiSearchTask extends AsyncTask {

	final PlaceSearchActivity activity;

	PoiSearchTask(PlaceSearchActivity placeSearchActivity) {
		this.activity = placeSearchActivity;
	}
	
    /**
     * 根据关键词查找POI信息
     *
     * @return ArrayList<PlaceResult>
     */
	private ArrayList searchPois() {
		String searchKeywords = activity.searchInput.getText().toString();
		PoiSearch.Query query = new PoiSearch.Query(searchKeywords, "", "");
		PoiSearch poiSearch = new PoiSearch(
				PlaceSearchActivity.currentContext, query);
		poiSearch.setPageSize(10); // POI-每一页的条数
		try {
			// Only page 1 is requested. A null page adds nothing and leaves the list empty.
			List poiItemList = poiSearch.searchPOI().getPage(1);
			if (poiItemList != null) {
				for (int i = 0; i < poiItemList.size(); i++) {
					PlaceResult place = new PlaceResult();
					place.setLatitude(((PoiItem) poiItemList.get(i)).getPoint()
							.getLatitude());
					place.setLongitude(((PoiItem) poiItemList.get(i)).getPoint()
							.getLongitude());
					place.setTitle(((PoiItem) poiItemList.get(i)).getTitle());
					place.setAddress(((PoiItem) poiItemList.get(i)).getSnippet());
					// Results go straight into the activity's list, and that same list is what the
					// method returns.
					activity.results.add(place);
				}
			}
		} catch (AMapException e) {
			// A failed search is only printed. The list is returned as built so far, possibly
			// empty.
			e.printStackTrace();
		}
		return this.activity.results;
	}

    /**
     * 异步方法
     *
     * @param params
     * @return Object
     */
	@Override
	protected final Object doInBackground(Object... params) {
		return searchPois();
	}

	@Override
	protected final void onPostExecute(Object results) {
		ArrayList<PlaceResult> searchResults = (ArrayList<PlaceResult>) results;
		super.onPostExecute(searchResults);
        //若搜索在退格之后完成则不显示现存的搜索结果
		if ((activity.searchInput != null)
				&& (activity.searchInput.getText() != null)
				&& (activity.searchInput.getText()
						.toString().length() != 0)) {
            //显示搜索结果
			activity.showResults(searchResults);
            //搜索结果全局暂存
			MapState.setSearchResults(searchResults);
		}
	}

	@Override
	protected final void onPreExecute() {
		// The activity's results list is replaced just after this, before the background work
		// starts, so each search fills a new list.
		super.onPreExecute();
        //开始搜索
		activity.results = new ArrayList<PlaceResult>();
	}


}
