// Stand-in for the AMap search SDK's driving route: a two-leg route (along the start's parallel, then the meridian).
package com.amap.api.search.route;

import android.content.Context;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class Route {

	public static class FromAndTo {
		final LatLonPoint from;
		final LatLonPoint to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	/** Corner points from start to target; each pair of neighbours is one step. */
	private final List<LatLonPoint> points = new ArrayList<LatLonPoint>();
	/** Meters. */
	private double length;

	private Route(LatLonPoint from, LatLonPoint to) {
		points.add(from);
		LatLonPoint corner = new LatLonPoint(from.getLatitude(), to.getLongitude());
		if (Places.distance(from.getLatitude(), from.getLongitude(), corner.getLatitude(), corner.getLongitude()) > 0
				&& Places.distance(corner.getLatitude(), corner.getLongitude(), to.getLatitude(), to.getLongitude()) > 0) {
			points.add(corner);
		}
		points.add(to);
		for (int i = 1; i < points.size(); i++) {
			length += Places.distance(points.get(i - 1).getLatitude(), points.get(i - 1).getLongitude(),
					points.get(i).getLatitude(), points.get(i).getLongitude());
		}
	}

	public LatLonPoint getStartPos() {
		return points.get(0);
	}

	public LatLonPoint getTargetPos() {
		return points.get(points.size() - 1);
	}

	/**
	 * Context and mode are ignored here, and the one route is built locally from the two points,
	 * whereas AMap's SDK requests its routes from the AMap route service over the network.
	 */
	public static List<Route> calculateRoute(Context context, FromAndTo fromAndTo, int mode) throws AMapException {
		if (fromAndTo == null || fromAndTo.from == null || fromAndTo.to == null) {
			throw new AMapException("route needs a start and a target point");
		}
		List<Route> routes = new ArrayList<Route>();
		routes.add(new Route(fromAndTo.from, fromAndTo.to));
		return routes;
	}
}
