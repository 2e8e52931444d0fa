// Stand-in for the AMap map SDK's float point used by the vendored triangulation helper (constructed by the README example and its test).
package com.autonavi.amap.mapcore;

import android.graphics.PointF;

public class FPoint extends PointF {

	public FPoint(float x, float y) {
		super(x, y);
	}
}
