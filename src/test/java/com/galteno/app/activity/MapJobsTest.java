/*
 * Drives the Map tab end to end on top of MapTestBase. Each test opens HomeActivity at a simulated
 * GPS fix and waits for the station load to finish. It then works the filter panel, a marker
 * popup, the place search, the station list or the navigation screen as a user would. Results are
 * read back from the map's markers, each of which carries a list of stations as its object, and
 * from the intents the activities start. The tests build those next screens by hand with
 * Robolectric to follow the flow, and expected ids and prices are those the backend replacement
 * returns around each fix.
 */
package com.galteno.app.activity;

import static com.galteno.app.activity.Ui.text;
import static com.galteno.app.activity.Ui.toast;
import static com.galteno.app.activity.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.galteno.app.R;
import com.galteno.app.model.GasStation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The Map tab's jobs as a user runs them. */
public class MapJobsTest extends MapTestBase {

	@Test public void fixShowsNearbyStationsAsPriceMarkersWhosePopupOpensDetails() throws Exception {
		openMapAt(39.92, 116.40);

		// stationsOn flattens every marker's station list and ids sorts through a TreeSet, so
		// clustered stations still count and marker order does not matter.
		assertEquals("[1001, 1002, 1005]", ids(stationsOn(home.map.getMarkers())));
		Marker marker = markerOf("1002");
		// default grade 93#, which takes 92 as well: 1002's 92 price
		assertEquals("7.41", ((GasStation) ((ArrayList) marker.getObject()).get(0)).getPrice());
		// performMarkerClick hands back the popup view the map built for that marker, so the test
		// can read its text and click inside it directly.
		View popup = home.map.performMarkerClick(marker);
		assertEquals("中石油北京西直门加油站", text(popup, R.id.navigate_station_icon));
		popup.findViewById(R.id.item_layout).performClick();
		// getNextStartedActivity takes the next recorded intent; the chosen station travels in it
		// as a Parcelable under "selStation".
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(GasStationDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1002", ((GasStation) detail.getParcelableExtra("selStation")).getStationId());
	}

	@Test public void brandAndGradeFilterLeavesThatBrandAtThatGradesPrice() throws Exception {
		openMapAt(39.92, 116.40);

		// Each opening of the filter panel and each confirm is followed by idle() so the panel and
		// the reload it triggers run on the main looper before anything is asserted.
		home.findViewById(R.id.center_button).performClick();
		idle();
		home.findViewById(R.id.cb_regular).performClick(); // 中石化
		home.findViewById(R.id.rb_gas_0).performClick();
		home.findViewById(R.id.btn_continue).performClick();
		idle();
		// 1005 is 中石化 too but sells no diesel; 1002 is 中石油
		List<GasStation> shown = stationsOn(home.map.getMarkers());
		assertEquals("[1001]", ids(shown));
		// The marker price follows the chosen grade, here diesel, not the default 93# grade.
		assertEquals("7.29", shown.get(0).getPrice());

		// A second confirm with all brands and 93# brings back all three stations, so the filter
		// starts from the full set again rather than from the filtered result.
		home.findViewById(R.id.center_button).performClick();
		idle();
		home.findViewById(R.id.cb_any).performClick(); // 全部
		home.findViewById(R.id.rb_gas_93).performClick();
		home.findViewById(R.id.btn_continue).performClick();
		idle();
		assertEquals("[1001, 1002, 1005]", ids(stationsOn(home.map.getMarkers())));
	}

	@Test public void otherBrandsFilterKeepsOnlyStationsOfNoNamedBrand() throws Exception {
		openMapAt(39.93, 116.36);

		home.findViewById(R.id.center_button).performClick();
		idle();
		home.findViewById(R.id.cb_lpg).performClick(); // 其它
		home.findViewById(R.id.btn_continue).performClick();
		idle();
		// 1004 is 社会民营
		assertEquals("[1004]", ids(stationsOn(home.map.getMarkers())));

		home.findViewById(R.id.center_button).performClick();
		idle();
		// The panel keeps the last choices, so this click unticks the other-brands box; with only
		// the named brand ticked, only 1002 remains.
		home.findViewById(R.id.cb_lpg).performClick();
		home.findViewById(R.id.cb_premium).performClick(); // 中石油
		home.findViewById(R.id.btn_continue).performClick();
		idle();
		assertEquals("[1002]", ids(stationsOn(home.map.getMarkers())));
	}

	@Test public void placeSearchResultRecentresTheMapAndLoadsStationsAroundIt() throws Exception {
		openMapAt(39.92, 116.40);

		home.findViewById(R.id.toggle_layout).performClick();
		idle();
		// The place search is started for a result; the same intent builds the search screen so it
		// sees exactly what HomeActivity sent.
		ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(PlaceSearchActivity.class.getName(), request.intent.getComponent().getClassName());
		PlaceSearchActivity search = Robolectric.buildActivity(PlaceSearchActivity.class, request.intent).setup().get();
		((EditText) search.findViewById(R.id.place_search_input)).setText("人民广场");
		ListView results = search.findViewById(R.id.place_search_list);
		// Search results arrive asynchronously, so the test polls until the adapter has at least
		// one row.
		waitUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() > 0);
		results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
		assertTrue(search.isFinishing());

		// Pausing, delivering the result and resuming follow the order in which the activity meets
		// a returning result, and the reload runs in that window.
		controller.pause();
		shadowOf(home).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		controller.resume();
		waitUntil(() -> home.findViewById(R.id.loading_layout).getVisibility() == View.GONE);

		assertEquals("人民广场", text(home, R.id.search_text));
		LatLng centre = home.map.getCameraPosition().target;
		// The 1e-4 tolerance is about 11 m of latitude.
		assertEquals(31.2317, centre.latitude, 1e-4);
		assertEquals(121.4753, centre.longitude, 1e-4);
		assertEquals("[2001, 2002, 2004]", ids(stationsOn(home.map.getMarkers())));
	}

	@Test public void listSortsByDistancePriceAndFuel() throws Exception {
		// 92 prices 1004 7.20, 1005 and 1001 7.40, 1002 7.41; ratings 1005 5, 1001 and 1002 4, 1004 3
		openMapAt(39.93, 116.36);

		home.findViewById(R.id.list_station_button).performClick();
		ListStationActivity list = Robolectric.buildActivity(ListStationActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		assertRows(list, "按距离排列", "[1002, 1005, 1004, 1001]");
		list.findViewById(R.id.radio_price).performClick();
		assertRows(list, "按价格排列", "[1004, 1005, 1001, 1002]");
		list.findViewById(R.id.radio_fuel).performClick();
		assertRows(list, "按油品排列", "[1005, 1001, 1002, 1004]");
	}

	/** The title and the stations in the order the rows show them. */
	static void assertRows(ListStationActivity list, String title, String order) {
		// sortLabel must name the active sort after each radio click.
		assertEquals(title, list.sortLabel.getText().toString());
		ListView rows = list.findViewById(R.id.stationList);
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// The station at index i of list.stations must have the name the adapter's row i
			// shows, so the rows and the backing list are in the same order.
			GasStation station = (GasStation) list.stations.get(i);
			View row = rows.getAdapter().getView(i, null, rows);
			assertEquals(station.getName(), text(row, R.id.gasstation_name));
			ids.add(station.getStationId());
		}
		assertEquals(order, ids.toString());
	}

	@Test public void navigationWithoutMapAppsDrawsTheDrivingRouteInApp() throws Exception {
		openMapAt(39.92, 116.40);

		View popup = home.map.performMarkerClick(markerOf("1001"));
		popup.findViewById(R.id.navigate_station_button).performClick();
		Intent navi = shadowOf(home).getNextStartedActivity();
		assertEquals(GasStationNaviActivity.class.getName(), navi.getComponent().getClassName());
		// The GPS request count is taken before the navigation screen exists so its own
		// registration can be told apart.
		int requests = shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size();
		ActivityController<GasStationNaviActivity> naviController = Robolectric.buildActivity(GasStationNaviActivity.class, navi).setup();
		GasStationNaviActivity screen = naviController.get();
		assertEquals(requests + 1, shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size());
		// infoView is set once route planning completes, so the test waits for it before checking
		// the dialog and toast.
		waitUntil(() -> screen.infoView != null);

		assertFalse(screen.progressDialog.isShowing());
		assertEquals("路线规划成功", toast());
		List<String> points = new ArrayList<String>();
		for (Marker marker : screen.map.getMarkers()) {
			// Positions are joined with Double.toString, so 116.40 appears as 116.4 in the
			// expected strings.
			points.add(marker.getPosition().latitude + "," + marker.getPosition().longitude);
		}
		assertTrue(points.toString(), points.contains("39.92,116.4"));
		// The route's other end for station 1001 must also carry a marker.
		assertTrue(points.toString(), points.contains("39.9127,116.46138"));

		// closed by the system rather than with back, the screen still stops its location updates
		naviController.pause().stop().destroy();
		// Tearing the screen down through the lifecycle must bring the request count back to where
		// it started.
		assertEquals(requests, shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size());
	}
}
