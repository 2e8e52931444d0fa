// Stand-in for the AMap map SDK's UI settings: the map draws no controls, so there is nothing to switch.
package com.amap.api.maps;

public class UiSettings {

	/**
	 * The flag is ignored in this stub, unlike AMap, which shows or hides the zoom buttons.
	 */
	public void setZoomControlsEnabled(boolean enabled) {
	}
}
