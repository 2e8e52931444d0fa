// Stand-in for the AMap location SDK's manager: hands requests on to Android's LocationManager ("lbs" = GPS and network).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.amap.api.search.core.Places;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests go straight to Android's LocationManager; "lbs" means whichever of its network and GPS
 * providers are enabled at request time, so a provider switched on later is not picked up.
 */
public class LocationManagerProxy {

	private final LocationManager manager;
	private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	private List<String> providers(String provider) {
		List<String> names = new ArrayList<String>();
		for (String name : "lbs".equals(provider)
				? new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER } : new String[] { provider }) {
			if (manager.isProviderEnabled(name)) {
				names.add(name);
			}
		}
		return names;
	}

	public boolean isProviderEnabled(String provider) {
		return !providers(provider).isEmpty();
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		removeUpdates(listener);
		LocationListener forwarder = new Forwarder(listener);
		listeners.put(listener, forwarder);
		for (String name : providers(provider)) {
			manager.requestLocationUpdates(name, minTime, minDistance, forwarder);
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener forwarder = listeners.remove(listener);
		if (forwarder != null) {
			manager.removeUpdates(forwarder);
		}
	}

	public void destory() {
		for (LocationListener forwarder : listeners.values()) {
			manager.removeUpdates(forwarder);
		}
		listeners.clear();
	}

	private static final class Forwarder implements LocationListener {
		private final AMapLocationListener listener;

		Forwarder(AMapLocationListener listener) {
			this.listener = listener;
		}

		@Override
		public void onLocationChanged(Location location) {
			AMapLocation fix = new AMapLocation(location);
			// A fix gets a "desc" extra only within 30 km of a place listed in Places; elsewhere
			// it reaches the listener with no address.
			List<Places.Place> near = Places.nearest(fix.getLatitude(), fix.getLongitude(), 1);
			if (!near.isEmpty()) {
				Bundle extras = fix.getExtras() == null ? new Bundle() : new Bundle(fix.getExtras());
				extras.putString("desc", near.get(0).address + near.get(0).name + "附近");
				fix.setExtras(extras);
			}
			// Only the AMapLocation overload is called; the listener's plain Location overload
			// never is.
			listener.onLocationChanged(fix);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			listener.onStatusChanged(provider, status, extras);
		}

		@Override
		public void onProviderEnabled(String provider) {
			listener.onProviderEnabled(provider);
		}

		@Override
		public void onProviderDisabled(String provider) {
			listener.onProviderDisabled(provider);
		}
	}
}
