/*
 * Checks the rules the Map tab rests on, using the same harness as the job tests. It covers how
 * HomeActivity.displayStations groups nearby stations into one marker depending on zoom, and when
 * panning sends a new station request, counted from the HttpUtil log. It also covers the toast
 * shown when no station is found and which intent NavigationUtil builds once a map app is
 * installed. Stations are either made up by station() or come from the backend replacement, and
 * installed apps are faked through Robolectric's package manager.
 */
package com.galteno.app.activity;

import static com.galteno.app.activity.Ui.toast;
import static com.galteno.app.activity.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.galteno.app.model.GasStation;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.NavigationUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The rules the Map tab's jobs rest on: clustering, distance and the 8 km reload, errors, installed map apps. */
public class MapRulesTest extends MapTestBase {

	/**
	 * Brand and price are fixed so that only the position differs between made-up stations.
	 */
	static GasStation station(String id, double lat, double lng) {
		GasStation station = new GasStation();
		station.setStationId(id);
		station.setBrand("中石化");
		station.setPrice("7.40");
		station.setLat(lat);
		station.setLng(lng);
		return station;
	}

	/**
	 * Gives one entry per station-bearing marker, each the sorted ids of its list; markers without
	 * an attached object are skipped.
	 */
	List<String> markerGroups() {
		List<String> groups = new ArrayList<String>();
		for (Marker marker : home.map.getMarkers()) {
			if (marker.getObject() != null) {
				groups.add(ids((ArrayList<GasStation>) marker.getObject()));
			}
		}
		return groups;
	}

	@Test public void stationsWithin125PixelsShareOneMarkerExceptAtStreetZoom() throws Exception {
		openMapAt(39.92, 116.40);
		// about 1.4 km apart, and one 19 km off
		ArrayList stations = new ArrayList(Arrays.asList(station("A", 39.90, 116.40), station("B", 39.91, 116.41),
				station("C", 39.99, 116.60)));

		// At zoom 11, A and B, about 1.4 km apart, fall within 125 px and share a marker, while C,
		// 19 km off, stays alone.
		home.map.moveCamera(CameraUpdateFactory.zoomTo(11));
		HomeActivity.displayStations(home, stations);
		List<String> groups = markerGroups();
		assertEquals(2, groups.size());
		assertTrue(groups.contains("[A, B]"));
		assertTrue(groups.contains("[C]"));

		home.map.moveCamera(CameraUpdateFactory.zoomTo(18));
		HomeActivity.displayStations(home, stations);
		for (String group : markerGroups()) {
			// At zoom 18 every group string is three characters, such as "[A]", so each marker
			// holds exactly one station.
			assertEquals(3, group.length());
		}
		assertEquals("[A, B, C]", ids(stationsOn(home.map.getMarkers())));
	}

	int stationRequests() {
		int n = 0;
		// Counts station requests by scanning the HttpUtil log tag for the station endpoint, so it
		// depends on each request URL being logged there.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpUtil")) {
			n += item.msg.contains("/GasStation/GetGasStation") ? 1 : 0;
		}
		return n;
	}

	void panTo(double lat, double lng) {
		// Keeps the current zoom so only the centre moves.
		home.map.moveCamera(CameraUpdateFactory.newCameraPosition(
				CameraPosition.fromLatLngZoom(new LatLng(lat, lng), home.map.getCameraPosition().zoom)));
	}

	@Test public void panningEightKilometresFromTheSearchPointReloadsTheStations() throws Exception {
		// a returning user: the map opens at the zoom it was left at
		app.getSharedPreferences(AppConstants.keyGasStation, Context.MODE_PRIVATE).edit()
				.putFloat(AppConstants.keyMapZoom, 14f).commit();
		openMapAt(39.92, 116.40);
		// Opening the map makes exactly one station request.
		assertEquals(1, stationRequests());

		// the map decides on the reload when the camera stops, and a reload starts from a newly scheduled timer
		Timer before = home.timer;
		panTo(39.92, 116.4586); // 5 km east
		// A 5 km pan is under the 8 km threshold, so no new timer is scheduled and the count stays
		// at one.
		assertSame(before, home.timer);
		assertEquals(1, stationRequests());

		panTo(39.99, 116.33); // 9.8 km north-west
		// At 9.8 km the threshold is passed, so a fresh timer replaces the old one and the reload
		// follows.
		assertNotSame(before, home.timer);
		waitUntil(() -> ids(stationsOn(home.map.getMarkers())).equals("[1002, 1004]"));
		// The reload adds exactly one request.
		assertEquals(2, stationRequests());
	}

	@Test public void noStationAroundTheFixIsToldByToast() throws Exception {
		// The backend replacement has no station around this fix.
		openMapAt(45.0, 90.0);

		assertEquals("未找到加油站", toast());
		assertTrue(stationsOn(home.map.getMarkers()).isEmpty());
	}

	@Test public void anInstalledMapAppTakesTheNavigation() throws Exception {
		openMapAt(39.92, 116.40);
		GasStation target = stationsOn(home.map.getMarkers()).get(0);

		// With one map app installed, navigateToStation starts an intent for that package instead
		// of the in-app route screen, and the origin is the current fix.
		install("com.baidu.BaiduMap", 320);
		NavigationUtil.navigateToStation(target, home);
		Intent baidu = shadowOf(home).getNextStartedActivity();
		assertEquals("com.baidu.BaiduMap", baidu.getPackage());
		assertTrue(baidu.getDataString(), baidu.getDataString().startsWith("bdapp://map/direction?origin=latlng:39.92,116.4|"));

		// With a second app installed too, the intent uses the second app's route scheme.
		install("com.autonavi.minimap", 161);
		NavigationUtil.navigateToStation(target, home);
		Intent amap = shadowOf(home).getNextStartedActivity();
		assertTrue(amap.getDataString(), amap.getDataString().startsWith("androidamap://route?"));
		// Destination coordinates are joined with Double.toString, matching the station's stored
		// values.
		assertTrue(amap.getDataString(), amap.getDataString().contains("&dlat=" + target.getLat() + "&dlon=" + target.getLng()));
	}

	void install(String packageName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		// Registers the PackageInfo with Robolectric's package manager, so lookups of that package
		// name find it with the given version code.
		shadowOf(app.getPackageManager()).installPackage(info);
	}
}
