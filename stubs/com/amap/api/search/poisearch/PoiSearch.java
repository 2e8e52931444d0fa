// Stand-in for the AMap search SDK's keyword POI search, over the small place list in Places.
package com.amap.api.search.poisearch;

import android.content.Context;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

	public static class Query {
		final String query;
		final String city;

		public Query(String query, String category, String city) {
			this.query = query == null ? "" : query.trim();
			this.city = city == null ? "" : city.trim();
		}
	}

	private final Query query;
	private int pageSize = 20;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setPageSize(int size) {
		pageSize = size;
	}

	/** Places whose name or address contains the keyword, in the query's city when one is given. */
	public PoiPagedResult searchPOI() throws AMapException {
		if (query.query.length() == 0) {
			throw new AMapException("empty keyword");
		}
		List<PoiItem> found = new ArrayList<PoiItem>();
		for (Places.Place place : Places.ALL) {
			boolean inCity = query.city.length() == 0 || place.city.startsWith(query.city)
					|| query.city.startsWith(place.city);
			if (inCity && (place.name.contains(query.query) || place.address.contains(query.query))) {
				found.add(new PoiItem(new LatLonPoint(place.latitude, place.longitude), place.name, place.address));
			}
		}
		return new PoiPagedResult(found, pageSize);
	}
}
