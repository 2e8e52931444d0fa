// Stand-in for the AMap map SDK's marker icon: opaque, as the stand-in map draws nothing.
package com.amap.api.maps.model;

public class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
