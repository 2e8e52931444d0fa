// Stand-in for the AMap map SDK's marker: position, attached object and info-window state; draws nothing.
package com.amap.api.maps.model;

public class Marker {

	private final LatLng position;
	private Object object;
	private boolean visible = true;
	private boolean infoWindowShown;

	public Marker(MarkerOptions options) {
		position = options.position;
	}

	public void destroy() {
		visible = false;
		infoWindowShown = false;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public Object getObject() {
		return object;
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
	}

	public boolean isVisible() {
		return visible;
	}

	public LatLng getPosition() {
		return position;
	}

	/**
	 * On a destroyed marker this leaves the info window hidden.
	 */
	public void showInfoWindow() {
		infoWindowShown = visible;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}
}
