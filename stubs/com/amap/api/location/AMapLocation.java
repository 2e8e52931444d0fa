// Stand-in for the AMap location SDK's fix: an Android Location whose extras may carry an address "desc".
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	public AMapLocation(Location location) {
		super(location);
	}
}
