// Stand-in for the AMap search SDK's paged POI result.
package com.amap.api.search.poisearch;

import com.amap.api.search.core.AMapException;

import java.util.ArrayList;
import java.util.List;

public class PoiPagedResult {

	private final List<PoiItem> items;
	private final int pageSize;

	PoiPagedResult(List<PoiItem> items, int pageSize) {
		this.items = items;
		this.pageSize = pageSize;
	}

	/** Page numbers start at 1; a page past the end is empty. */
	public List<PoiItem> getPage(int page) throws AMapException {
		if (page < 1 || pageSize < 1) {
			throw new AMapException("bad page " + page + " of size " + pageSize);
		}
		int from = Math.min(items.size(), (page - 1) * pageSize);
		return new ArrayList<PoiItem>(items.subList(from, Math.min(items.size(), from + pageSize)));
	}
}
