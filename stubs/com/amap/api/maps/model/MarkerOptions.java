// Stand-in for the AMap map SDK's marker options: only the position matters to a map that draws nothing.
package com.amap.api.maps.model;

public class MarkerOptions {

	LatLng position;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	/**
	 * The icon is ignored in this stub, unlike AMap, which draws it.
	 */
	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		return this;
	}

	public MarkerOptions title(String title) {
		return this;
	}
}
