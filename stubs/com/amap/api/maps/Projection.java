// Stand-in for the AMap map SDK's projection: a linear lat/lng-to-pixel mapping around the camera target.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {

	private final CameraPosition camera;
	private final int width, height;

	Projection(CameraPosition camera, int width, int height) {
		this.camera = camera;
		this.width = width;
		this.height = height;
	}

	public Point toScreenLocation(LatLng point) {
		// 256-pixel world at zoom 0, doubling with each zoom level.
		double pixelsPerDegree = 256 * Math.pow(2, camera.zoom) / 360;
		// Latitude scales linearly here, unlike AMap's Mercator projection.
		return new Point((int) Math.round(width / 2.0 + (point.longitude - camera.target.longitude) * pixelsPerDegree),
				(int) Math.round(height / 2.0 - (point.latitude - camera.target.latitude) * pixelsPerDegree));
	}
}
