/*
 * Shared harness for the Map tab tests. Before each test it grants fine location and enables the
 * GPS provider on Robolectric's LocationManager. openMapAt then launches HomeActivity, feeds it
 * one simulated fix and waits until its loading layer hides, filling controller and home for the
 * subclasses. The static helpers read stations back from the markers, and after each test the
 * activity's timer is cancelled.
 */
package com.galteno.app.activity;

import static com.galteno.app.activity.Ui.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.Marker;
import com.galteno.app.BackendRule;
import com.galteno.app.R;
import com.galteno.app.model.GasStation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Opens the Map tab against the backend replacement (stations.json) with a location device that reports fixes. */
@RunWith(RobolectricTestRunner.class)
public abstract class MapTestBase {

	/**
	 * Every subclass test runs with the BackendRule in place.
	 */
	@Rule public BackendRule backend = new BackendRule();

	Application app;
	LocationManager locations;
	ActivityController<HomeActivity> controller;
	HomeActivity home;

	@Before public void device() {
		Ui.reset();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	@After public void stopTimer() {
		// home stays null when a test never opened the map, and timer may not have been scheduled
		// yet.
		if (home != null && home.timer != null) {
			home.timer.cancel();
		}
	}

	static void idle() {
		// Advances the main looper clock by one second, running anything posted or delayed within
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Opens the Map tab with the intent WorkSpaceActivity gives it and lets the device report a fix. */
	void openMapAt(double lat, double lng) throws InterruptedException {
		controller = Robolectric.buildActivity(HomeActivity.class,
				new Intent(app, HomeActivity.class).setAction("launch_home")).setup();
		home = controller.get();
		// Draining the looper first lets work posted during setup run before the fix arrives.
		shadowOf(Looper.getMainLooper()).idle();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(fix);
		// The loading layout turning GONE marks the end of the station load for this fix.
		waitUntil(() -> home.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
	}

	static List<GasStation> stationsOn(List<Marker> markers) {
		List<GasStation> stations = new ArrayList<GasStation>();
		for (Marker marker : markers) {
			if (marker.getObject() != null) {
				// Clustered markers carry several stations, so the whole list is added.
				stations.addAll((ArrayList<GasStation>) marker.getObject());
			}
		}
		return stations;
	}

	static String ids(List<GasStation> stations) {
		// A TreeSet sorts ids lexically and drops duplicates, giving e.g. "[1001, 1002, 1005]"
		// whatever the marker order.
		TreeSet<String> ids = new TreeSet<String>();
		for (GasStation station : stations) {
			ids.add(station.getStationId());
		}
		return ids.toString();
	}

	Marker markerOf(String stationId) {
		for (Marker marker : home.map.getMarkers()) {
			if (marker.getObject() != null
					&& ((GasStation) ((ArrayList) marker.getObject()).get(0)).getStationId().equals(stationId)) {
				return marker;
			}
		}
		// Failing with the id makes a missing marker a test failure rather than a null.
		throw new AssertionError("no marker for " + stationId);
	}
}
