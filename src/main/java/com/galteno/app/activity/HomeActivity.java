/*
 * Shows a map of nearby fuel stations, lets the user filter them by fuel type and brand, and
 * merges stations that sit close together on screen into one count marker. A location fix or a
 * place-search result sets a center point. searchNearby hands that point to NearbyStationsTask,
 * and the results come back through the static bridge methods to showStations, which groups the
 * stations and draws the markers. Shared state lives in MapState (stations, camera, start and end
 * points, keyword, city) and in the static mode field, which onClick, onKeyDown and onResume
 * branch on. A camera move either regroups the stored stations after a zoom change or, after a
 * long enough pan, schedules a fresh nearby search on the shared timer.
 */
package com.galteno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.net.Proxy;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.search.core.LatLonPoint;
import com.galteno.app.R;
import com.galteno.app.adapter.ClusterListAdapter;
import com.galteno.app.model.Gas;
import com.galteno.app.model.GasStation;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.LogUtil;
import com.galteno.app.util.MapState;
import com.galteno.app.util.NavigationUtil;
import com.galteno.app.view.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * One instance is the click listener for its buttons, the AMap location listener and every map
 * callback registered in onCreate, so all of those callbacks read and write the same fields.
 */
public class HomeActivity extends FragmentActivity implements
		View.OnClickListener, AMapLocationListener,
		AMap.InfoWindowAdapter, AMap.OnCameraChangeListener,
		AMap.OnMapClickListener, AMap.OnMapLoadedListener,
		AMap.OnMarkerClickListener {

	/**
	 * Static screen mode shared across instances. 1 is the normal map and 10 is set while the
	 * place search screen is open. When it is 4, the refresh, list, toggle and back actions run
	 * doSearch first.
	 */
	public static int mode = 1;
	/**
	 * Milliseconds for the panel slide that doSearch runs.
	 */
	private final int duration = 200;
	AMap map;
	Context context;
	private LayoutInflater inflater;
	private View rootView;
	private Button refreshButton, locateButton, centerButton, listStationButton;
	private LinearLayout loadingLayout;
	LinearLayout listPanel;
	RelativeLayout slidePanel;
	private TextView searchText;
	private LinearLayout toggleLayout;

	private ClusterListAdapter infoAdapter;
	private SharedPreferences prefs;
	private GasStation tempStation;

	/**
	 * Raw lists. markers holds every station and cluster Marker added by showStations, and
	 * drawnViews holds every view rasterized for a marker icon. Both stay null until the first
	 * showStations, and clearMarkers walks both.
	 */
	private ArrayList markers, drawnViews;
	private Marker searchMarker, myLocationMarker;
	LatLonPoint myPoint;
	private LatLonPoint currentPoint;
	CameraPosition lastCamera;
	private CameraPosition cameraEnd;

	private String action;
	private Object host;
	Intent intent;
	/**
	 * searchLat and searchLng hold the center of the last nearby search, or the last camera target
	 * when offline; onCameraChangeFinish measures pans from this point.
	 */
	private double myLng, myLat, searchLat, searchLng;
	private GasStation currentStation;
	private String centerAddress;

	/**
	 * Both are keyed by station index: clusters maps an index to the stations grouped under it,
	 * and clusterDone maps it to whether the index already belongs to a group.
	 */
	private HashMap clusters, clusterDone;

	long timestamp = 0;
	private View.OnClickListener clickListener = new HomeToggleClickListener(
			this);

	/**
	 * Set to 0 before each nearby search and to 1 through flagLocationState.
	 */
	int locationState = 0;
	/**
	 * minZoom is the fallback zoom when no saved camera exists; cityZoom is the zoom stored for a
	 * fresh location fix or search point.
	 */
	private final float minZoom = 5f, cityZoom = 14f;
	boolean panelAnimating = false;

	/**
	 * While true, onCameraChangeFinish ignores camera moves; showStations clears it and
	 * startLocating sets it again.
	 */
	private boolean firstLoad = true;
	private LocationManagerProxy locationManager = null;
	private boolean locationFound = false;
	/**
	 * One timer serves both the 60-second location timeout and the delayed pan search, so
	 * scheduling either one cancels whichever is pending.
	 */
	Timer timer;

	/**
	 * Limits the offline toast to one per offline stretch; it is reset once a camera move finishes
	 * while online.
	 */
	private boolean warnedOffline = false;
	/**
	 * First camera position since the last finished move; onCameraChangeFinish compares it with
	 * cameraEnd to tell a zoom from a pan.
	 */
	private CameraPosition cameraStart = null;

	GasTypeSelector gasTypeSelector;

	/**
	 * Static setter, so every instance shares one callback; it receives onConfirm from the refresh
	 * button and onCancel from the back key in mode 1.
	 */
	public static void setListener(MainCallback listenerToSet) {
		listener = listenerToSet;
	}

	private static MainCallback listener;

	/**
	 * Renders a view into a bitmap for a marker icon. Measuring with UNSPECIFIED specs lets the
	 * view take its natural size, layout places it at the origin, and the drawing cache then holds
	 * its pixels. The view is added to drawnViews so clearMarkers can free its cache; before
	 * showStations first runs that list is null and the view is not tracked.
	 */
	private Bitmap viewToBitmap(View view) {

		if (drawnViews != null) {
			drawnViews.add(view);
		}

		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		int width = view.getMeasuredWidth();
		int height = view.getMeasuredHeight();
		view.layout(0, 0, width, height);
		view.buildDrawingCache();

		return view.getDrawingCache();

	}

	/**
	 * Slides vertically by fractions of the view's own height, from formValue to toValue; doSearch
	 * passes 0 and -1 to move the panel up by its full height.
	 */
	static TranslateAnimation createSlideAnimation(float formValue, float toValue) {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, formValue,
				Animation.RELATIVE_TO_SELF, toValue);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		return animation;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// context and host both point at this activity; host is handed to GasTypeSelector below.
		context = this;
		BaseActivity.currentContext = this;
		host = this;

		intent = getIntent();
		prefs = getSharedPreferences(AppConstants.keyGasStation,
				Context.MODE_PRIVATE);
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.activity_home, null);
		setContentView(rootView);

		// The map fragment must be in the inflated layout; each map callback set below is routed
		// to this activity.
		map = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();

		map.getUiSettings().setZoomControlsEnabled(false);
		map.setOnMarkerClickListener(this);
		map.setInfoWindowAdapter(this);
		map.setOnCameraChangeListener(this);
		map.setOnMapClickListener(this);
		map.setOnMapLoadedListener(this);

		// The start camera comes from the values onDestroy saved, with fixed fallback coordinates
		// and minZoom when nothing is stored yet.
		CameraPosition gpsCamera = CameraPosition.fromLatLngZoom(new LatLng(
				prefs.getFloat(AppConstants.keyMapLat, 39.54f),
				prefs.getFloat(AppConstants.keyMapLong, 116.23f)), prefs
				.getFloat(AppConstants.keyMapZoom, minZoom));

		map.moveCamera(CameraUpdateFactory.newCameraPosition(gpsCamera));

		refreshButton = (Button) rootView.findViewById(R.id.refresh_button);
		centerButton = (Button) rootView.findViewById(R.id.center_button);
		locateButton = (Button) rootView.findViewById(R.id.locate_button);
		listStationButton = (Button) rootView
				.findViewById(R.id.list_station_button);
		refreshButton.setOnClickListener(this);
		locateButton.setOnClickListener(this);
		centerButton.setOnClickListener(this);
		listStationButton.setOnClickListener(this);

		CameraUpdateFactory.zoomTo(minZoom);
		slidePanel = (RelativeLayout) rootView.findViewById(R.id.slide_panel);
		listPanel = (LinearLayout) rootView.findViewById(R.id.list_button);
		// This replaces the listener set on centerButton a few lines above, so clickListener
		// handles its clicks.
		centerButton.setOnClickListener(clickListener);
		listPanel.setOnClickListener(clickListener);
		searchText = (TextView) rootView.findViewById(R.id.search_text);
		toggleLayout = (LinearLayout) rootView.findViewById(R.id.toggle_layout);
		toggleLayout.setOnClickListener(this);

		gasTypeSelector = new GasTypeSelector(context, rootView, host);

		MobclickAgent.flush();
	}

	/**
	 * The platform Activity hands "fragment" tags to its own fragment manager; the map is a
	 * support-library fragment, so the tag goes to FragmentActivity's handler.
	 */
	@Override
	public View onCreateView(View parent, String name, Context viewContext,
			AttributeSet attrs) {
		if ("fragment".equals(name)) {
			return onCreateView(name, viewContext, attrs);
		}
		return super.onCreateView(parent, name, viewContext, attrs);
	}

	/**
	 * Records the center so later pans can be measured against it, then starts the background
	 * search with 10000 as its last argument. onCameraChangeFinish treats 80% of that value, 8000
	 * meters, as the pan distance that needs a new search.
	 */
	private void searchNearby(LatLonPoint myPoint) {

		searchLat = myPoint.getLatitude();
		searchLng = myPoint.getLongitude();
		new NearbyStationsTask(this).execute(searchLat, searchLng,
				10000);
	}

	/**
	 * Static bridges: each takes the activity and calls one of its private members or sets one
	 * field, so code that holds only an activity reference can drive it.
	 */
	static void startNearbySearch(HomeActivity activity, LatLonPoint point) {
		activity.searchNearby(point);
	}

	/**
	 * Opens the detail screen with the station in the "selStation" extra and a slide-up
	 * transition.
	 */
	static void openStationDetail(HomeActivity activity, GasStation station) {
		activity.intent = new Intent(activity.context,
				GasStationDetailActivity.class);
		activity.intent.putExtra("selStation", station);
		activity.startActivity(activity.intent);
		activity.overridePendingTransition(R.anim.slide_up, R.anim.stay);
	}

	static void showLoading(HomeActivity activity, String message) {
		activity.showLoadingHint(message);
	}

	static void displayStations(HomeActivity activity, ArrayList stations) {
		activity.showStations(stations);
	}

	static void reportFailure(HomeActivity activity, String message) {
		activity.showErrorAndReset(message);
	}

	/**
	 * Moves the map back to the camera kept in MapState; does nothing when none is stored.
	 */
	static void restoreCameraPosition(HomeActivity activity) {
		activity.lastCamera = MapState.getCameraPosition();
		if (activity.lastCamera != null) {
			activity.map.moveCamera(CameraUpdateFactory
					.newCameraPosition(activity.lastCamera));
		}
	}

	/**
	 * Sets mode 10 before leaving so onResume replays the panel slide on return; request code 100
	 * is the one onActivityResult checks.
	 */
	static void openPlaceSearch(HomeActivity activity) {
		mode = 10;
		activity.intent = new Intent(activity.context, PlaceSearchActivity.class);
		activity.startActivityForResult(activity.intent, 100);
		activity.overridePendingTransition(R.anim.search_enter, R.anim.home_exit_to_search);
	}

	static void releaseTimer(HomeActivity activity) {
		activity.timer = null;
	}

	static void flagLocationState(HomeActivity activity) {
		activity.locationState = 1;
	}

	/**
	 * Draws one single-station marker. The price text gets a fixed symbol prefix, and the icon
	 * background depends on which of three brand strings matches exactly; any other brand gets the
	 * generic icon. The marker's object is a one-item station list, the same shape cluster markers
	 * carry, and getInfoWindow reads it. The markers list must already exist, which showStations
	 * ensures.
	 */
	private void addStationMarker(LatLonPoint point, GasStation station) {

		View markerView;
		markerView = inflater.inflate(R.layout.include_station_marker, null);

		TextView priceText = (TextView) markerView
				.findViewById(R.id.station_price_text);
		ImageView iconImage = (ImageView) markerView.findViewById(R.id.bg_icon);

		// The price is shown in bold so it stands out on the small marker.
		priceText.setText("\uffe5" + station.getPrice());
		priceText.getPaint().setFakeBoldText(true);

		if (station.getBrand().equals(getResources().getString(R.string.petrol_sinopec))) {
			iconImage.setBackgroundResource(R.drawable.ic_station_sinopec);
		} else if (station.getBrand().equals(
				getResources().getString(R.string.petrol_cnpc))) {
			iconImage.setBackgroundResource(R.drawable.ic_station_cnpc);
		} else if (station.getBrand().equals(
				getResources().getString(R.string.petrol_sinochem))) {
			iconImage.setBackgroundResource(R.drawable.ic_station_sinochem);
		} else {
			iconImage.setBackgroundResource(R.drawable.ic_station_other);
		}

		Marker marker;
		MarkerOptions options = new MarkerOptions()
				.position(new LatLng(point.getLatitude(), point.getLongitude()))
				.icon(BitmapDescriptorFactory.fromBitmap(viewToBitmap(markerView)))
				.draggable(true).title("");

		marker = map.addMarker(options);

		ArrayList gasStationList = new ArrayList();
		gasStationList.add(station);

		marker.setObject(gasStationList);

		markers.add(marker);

	}

	/**
	 * 清楚所有marker
	 */
	final void clearMarkers() {
		// Destroys every drawn marker and frees every cached marker bitmap; the lists themselves
		// are left for showStations to replace.
		if (markers != null) {
			for (Object marker : markers) {
				((Marker) marker).destroy();
			}
		}
		if (drawnViews != null) {
			for (Object view : drawnViews) {
				((View) view).destroyDrawingCache();
			}
		}
	}

	/**
	 * Shared failure path: shows the message, cancels any pending timeout or pan search, stops
	 * location updates and hides the loading panel.
	 */
	private void showErrorAndReset(String message) {
		ToastUtil.show(context, message,
				R.drawable.stats_ic_talk_alert_large_danger);
		if (timer != null) {
			timer.cancel();
		}
		stopLocating();
		hideLoading();
	}

	/**
	 * Redraws all station markers. A null or empty list falls back to the stations last stored in
	 * MapState. After clusterStations groups them, an index that heads a group of two or more gets
	 * a count marker, an index absorbed by another is skipped, and any other index gets a single
	 * marker. Example: A and B within the pixel radius and C far away give clusters {0:[A,B],
	 * 1:[B], 2:[C]} and clusterDone {0:true, 1:true, 2:false}. That draws one marker showing 2,
	 * skips B, and gives C its own marker.
	 */
	private void showStations(ArrayList stations) {

		clearMarkers();

		ArrayList stationsAll = MapState.getStationsAll();

		// Fresh maps and lists on each call, so the markers destroyed above are not reused.
		clusterDone = new HashMap();
		clusters = new HashMap();
		markers = new ArrayList();
		drawnViews = new ArrayList();

		if ((stations == null || stations.size() == 0) && stationsAll != null) {
			stations = stationsAll;
		}

		// Every index starts unclaimed; clusterStations skips all grouping when this map is empty.
		for (int i = 0; stations != null && i < stations.size(); i++) {
			clusterDone.put(i, false);
		}

		if (stations != null && stations.size() != 0) {

			clusterStations(stations);

			for (int i = 0; i < stations.size(); i++) {
				currentStation = (GasStation) stations.get(i);
				currentPoint = new LatLonPoint(currentStation.getLat(),
						currentStation.getLng());

				if (clusters.get(i) == null) {
					continue;
				}

				LatLonPoint point;

				// Because && binds tighter than ||, this is true when the index is claimed or its
				// group holds more than one station.
				if ((boolean) clusterDone.get(i)
						|| ((ArrayList) clusters.get(i)).size() != 1
						&& ((ArrayList) clusters.get(i)).size() != 0) {

					// A claimed index whose list still holds only itself was absorbed into an
					// earlier group, so it draws nothing.
					if (((ArrayList) clusters.get(i)).size() <= 1) {
						continue;
					}

					point = currentPoint;
					ArrayList stationList = (ArrayList) clusters.get(i);

					View clusterView;

					clusterView = inflater.inflate(
							R.layout.include_cluster_marker, null);

					TextView clusterText = (TextView) clusterView
							.findViewById(R.id.station_num_text);

					clusterText.setText(stationList.size() + "");
					clusterText.getPaint().setFakeBoldText(true);

					Marker marker;
					MarkerOptions options = new MarkerOptions()
							.position(
									new LatLng(point.getLatitude(), point
											.getLongitude())).icon(
									BitmapDescriptorFactory
											.fromBitmap(viewToBitmap(clusterView)))
							.draggable(true).title("");

					marker = map.addMarker(options);

					marker.setObject(stationList);

					markers.add(marker);

				} else {

					point = currentPoint;

					addStationMarker(point, (GasStation) stations.get(i));
				}
			}
		}

		// Ends the load-time analytics event by connection type. WIFI ends one event. MOBILE ends
		// the 2g event when a default proxy host is set or the network is not fast, and the 3g
		// event otherwise. Any other type ends no event.
		String networkString = CommonUtils.getNetworkType(context);

		if (networkString != null
				&& networkString.equalsIgnoreCase("WIFI")) {
			MobclickAgent.onEventEnd(context, AppConstants.loadTimeHomeWifiEvent);
		} else if (networkString != null
				&& networkString
						.equalsIgnoreCase("MOBILE")) {
			String proxyHost = Proxy.getDefaultHost();
			if (proxyHost != null && proxyHost.length() != 0
					|| !CommonUtils.isFastMobileNetwork(context)) {
				MobclickAgent.onEventEnd(context, AppConstants.loadTimeHome2gEvent);
			} else {
				MobclickAgent.onEventEnd(context, AppConstants.loadTimeHome3gEvent);
			}
		}

		// From here on, onCameraChangeFinish handles camera moves.
		firstLoad = false;
	}

	/**
	 * Greedy grouping in screen space. For each station not yet claimed, every later unclaimed
	 * station within stationRadius pixels on the current projection joins its list, and both
	 * indices are marked claimed. Each index first gets a list holding only itself, and
	 * showStations relies on that.
	 */
	private void clusterStations(ArrayList stations) {

		double density = CommonUtils.getScreenDensity();

		// The radius scales with screen density: at density 2.0 it is 250 pixels.
		int stationRadius = (int) (125 * density);
		int pixelDistance;

		for (int i = 0; i < stations.size(); i++) {

			ArrayList currentStations = new ArrayList();

			GasStation station = (GasStation) stations.get(i);
			currentStations.add(station);
			clusters.put(i, currentStations);

			// Within two levels of the maximum zoom no grouping is done, and a single marker is
			// drawn here directly; for example, with a maximum of 20 this applies at zoom 18.
			if (map.getCameraPosition().zoom >= map.getMaxZoomLevel() - 2) {
				// no cluster
				currentPoint = new LatLonPoint(station.getLat(),
						station.getLng());
				addStationMarker(currentPoint, station);
				continue;
			}

			// Skipped when an earlier station already absorbed this one.
			if ((clusterDone == null || clusterDone.size() == 0)
					|| (boolean) clusterDone.get(i)) {
				continue;
			}
			Point screenPoint1 = map.getProjection().toScreenLocation(
					new LatLng(station.getLat(), station
							.getLng()));

			for (int j = i + 1; j < stations.size(); j++) {

				tempStation = (GasStation) stations.get(j);

				if (((clusterDone == null || clusterDone.size() == 0) || (boolean) clusterDone
						.get(j))) {
					continue;
				} else {
					Point screenPoint2 = map.getProjection().toScreenLocation(
							new LatLng(tempStation.getLat(), tempStation
									.getLng()));

					// Straight-line pixel distance, truncated to an int. Offsets of 150 and 200
					// give 250, which is not below a 250 radius, so those two stations stay apart.
					pixelDistance = (int) Math.sqrt(Math.pow(
							Math.abs(screenPoint1.x - screenPoint2.x), 2)
							+ Math.pow(
									Math.abs(screenPoint1.y - screenPoint2.y), 2));

					if (pixelDistance < stationRadius && i != j) {
						currentStations.add(tempStation);
						clusters.put(i, currentStations);
						clusterDone.put(j, true);
						clusterDone.put(i, true);
					}
				}
			}

		}
	}

	/**
	 * Builds the displayed station set from MapState's nearby stations using the selector's
	 * result: "num" lists the selected fuel names and "name" the selected brands. A station needs
	 * at least one selected fuel. It also needs its own brand selected, or a brand outside the
	 * five known names with the "all" entry selected, or the "others" entry selected.
	 * filterByNames then sets each result's price and type, and the list is stored back as
	 * MapState's full list.
	 */
	final ArrayList chooseStations() {

		HashMap paramMap = gasTypeSelector.getResult();
		ArrayList brandNames = (ArrayList) paramMap.get("name");
		ArrayList gasList = (ArrayList) paramMap.get("num");

		ArrayList stationsAll = new ArrayList();
		ArrayList gasNames = new ArrayList();
		ArrayList excludedName = new ArrayList();

		excludedName
				.add(getResources().getString(R.string.petrol_cnpc));
		excludedName.add(getResources().getString(
				R.string.petrol_sinopec));
		excludedName.add(getResources().getString(
				R.string.petrol_sinochem));
		excludedName.add(getResources().getString(R.string.petrol_others));
		excludedName.add(getResources().getString(R.string.petrol_all));

		ArrayList stationsNear = MapState.getStationsNear();

		if (stationsNear != null) {

			LogUtil.logDebug(HomeActivity.class, "init size="
					+ stationsNear.size());

			for (int i = 0; i < stationsNear.size(); i++) {

				// gasNames is reused for every station, so it is cleared before collecting this
				// station's fuel names.
				gasNames.clear();
				GasStation gasStation = (GasStation) stationsNear.get(i);
				String brand = gasStation.getBrand();
				ArrayList stationGases = ((GasStation) stationsNear.get(i))
						.getGasList();

				if (stationGases != null) {

					for (int j = 0; j < stationGases.size(); j++) {
						gasNames.add(((Gas) stationGases.get(j)).getGasTypeName());
					}

				}

				// A station with no fuel list leaves gasNames empty, so none of the three branches
				// can add it.
				if (containsAnyName(gasNames, gasList)
						&& brandNames.contains(brand)) {

					stationsAll.add(gasStation);

				} else if (containsAnyName(gasNames, gasList)
						&& !excludedName.contains(brand)
						&& brandNames.contains(getResources().getString(
								R.string.petrol_all))) {

					stationsAll.add(gasStation);

				} else if (containsAnyName(gasNames, gasList)
						&& brandNames.contains(getResources().getString(
								R.string.petrol_others))) {

					stationsAll.add(gasStation);

				}

			}

		}

		filterByNames(stationsAll, gasList);

		LogUtil.logDebug(HomeActivity.class, "chose size="
				+ stationsAll.size());
		MapState.setStationsAll(stationsAll);

		return stationsAll;
	}

	// true as soon as one of the names is also in gasList
	private static boolean containsAnyName(ArrayList names, ArrayList gasList) {
		// A null names list or a null gasList raises NullPointerException, which is caught here as
		// false; an empty names list returns false without reading gasList.
		try {
			for (Object gas : names) {
				if (gasList.contains(gas)) {
					return true;
				}
			}
			return false;
		} catch (NullPointerException e) {
			return false;
		}
	}

	/**
	 * For each station with a selected fuel, sets its type and price from the first fuel in the
	 * station's own list whose name is selected. For example, a station listing fuels X then Y,
	 * with both selected, takes X's price. Every station from chooseStations has a non-null fuel
	 * list, because only stations with at least one matching fuel name get in.
	 */
	private void filterByNames(ArrayList stations, ArrayList nameList) {

		ArrayList stationGases;
		ArrayList tempGases = new ArrayList();

		synchronized (this) {

			for (GasStation station : (ArrayList<GasStation>) stations) {

				stationGases = station.getGasList();
				// tempGases is one list reused across stations, so it is cleared first.
				tempGases.clear();

				for (Gas stationGas : (ArrayList<Gas>) stationGases) {
					tempGases.add(stationGas.getGasTypeName());
				}

				if (containsAnyName(tempGases, nameList)) {

					for (Gas filteredGas : (ArrayList<Gas>) stationGases) {
						if (nameList.contains(filteredGas.getGasTypeName())) {
							station.setType(filteredGas.getGasTypeName());
							station.setPrice(filteredGas.getGasPrice());
							break;
						}
					}

				}

			}
		}
	}

	/**
	 * Copies the map's camera into lastCamera and MapState; onPause calls this, and onDestroy
	 * later writes lastCamera to preferences.
	 */
	final void saveCameraPosition() {
		if (map == null) {
			rootView = inflater.inflate(R.layout.activity_home, null);
			map = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();

		}
		lastCamera = map.getCameraPosition();
		MapState.setCameraPosition(lastCamera);
	}

	/**
	 * Closes the filter panel and applies the chosen filter. collectSelection must run before
	 * chooseStations, which reads the selector's result. When no station matches, the toast
	 * depends on whether a location fix arrived and on the selected brand. map.clear then removes
	 * every marker, including the location and search markers.
	 */
	public final void doSearch() {
		TranslateAnimation animation = createSlideAnimation(0, -1);
		animation.setDuration(duration);
		animation.setAnimationListener(new PanelHideAnimationListener(this));

		mode = 1;

		gasTypeSelector.collectSelection();
		ArrayList stations = chooseStations();
		MapState.setStationsAll(stations);

		if (stations.size() == 0) {
			if (!locationFound) {
				ToastUtil.show(context,
						getString(R.string.hint_empty_location),
						R.drawable.stats_ic_talk_alert_large_danger);
			} else {
				if (getString(R.string.petrol_all).equals(
						gasTypeSelector.getSelectedBrand())) {
					ToastUtil.show(context, getString(R.string.hint_no_station_1)
							+ "其它"
							+ getString(R.string.hint_no_station_2),
							R.drawable.stats_ic_talk_alert_large_danger);
				} else {
					ToastUtil.show(context, getString(R.string.hint_no_station_1)
							+ gasTypeSelector.getSelectedBrand()
							+ getString(R.string.hint_no_station_2),
							R.drawable.stats_ic_talk_alert_large_danger);
				}
			}
			map.clear();
		} else {
			showStations(stations);
		}

		slidePanel.startAnimation(animation);

	}

	@Override
	public View getInfoContents(Marker marker) {

		// Returns null because popups are built whole in getInfoWindow.
		return null;
	}

	/**
	 * Builds the popup for a tapped marker. The location marker shows the stored keyword, or an
	 * unknown-address hint when that is null or empty. The search marker shows the stored city.
	 * Any other marker is a station marker whose object is a station list. One station gets a
	 * detail popup with open and navigate listeners. Two stations get a short list layout, and
	 * three or more get a taller one; both are fed by ClusterListAdapter.
	 */
	@Override
	public View getInfoWindow(Marker marker) {

		View infoView;
		if (marker.equals(myLocationMarker)) {

			infoView = getLayoutInflater().inflate(
					R.layout.include_popup_address, null);

			LinearLayout addressLayout = (LinearLayout) infoView
					.findViewById(R.id.address_layout);

			TextView hintText = (TextView) infoView
					.findViewById(R.id.opinion_hint_text);
			TextView addressText = (TextView) infoView
					.findViewById(R.id.info_address_text);

			centerAddress = MapState.getKeyword();

			if (centerAddress == null || centerAddress.length() == 0) {
				hintText.setVisibility(View.VISIBLE);
				addressLayout.setVisibility(View.GONE);
				hintText.setText(getString(R.string.hint_unknown_address));
			} else {
				addressLayout.setVisibility(View.VISIBLE);
				hintText.setVisibility(View.GONE);
				addressText.setText(centerAddress);
			}

		} else if (marker.equals(searchMarker)) {
			infoView = getLayoutInflater().inflate(
					R.layout.include_popup_address, null);

			LinearLayout addressLayout = (LinearLayout) infoView
					.findViewById(R.id.address_layout);

			TextView hintText = (TextView) infoView
					.findViewById(R.id.opinion_hint_text);
			hintText.setVisibility(View.VISIBLE);
			addressLayout.setVisibility(View.GONE);

			hintText.setText(MapState.getCity());

		} else {

			final ArrayList stations = (ArrayList) marker.getObject();

			if (stations.size() == 1) {

				final GasStation stationToShow = (GasStation) stations.get(0);

				infoView = getLayoutInflater().inflate(
						R.layout.include_popup_single_station, null);
				final LinearLayout singleLayout = (LinearLayout) infoView
						.findViewById(R.id.single_popup_layout);
				final RelativeLayout itemContentLayout = (RelativeLayout) infoView
						.findViewById(R.id.item_layout);
				Button stationNameButton = (Button) infoView
						.findViewById(R.id.navigate_station_icon);
				ImageButton iconImageButton = (ImageButton) infoView
						.findViewById(R.id.navigate_station_button);
				TextView stationAddressText = (TextView) infoView
						.findViewById(R.id.station_info_address);

				stationNameButton.setText(stationToShow.getName());
				stationAddressText.setText(stationToShow.getAddress());

				itemContentLayout
						.setOnClickListener(new StationClickListener(this,
								singleLayout, stationToShow));
				iconImageButton
						.setOnClickListener(new StationNavigateListener(this,
								singleLayout, stationToShow));
			} else {

				infoAdapter = new ClusterListAdapter(context, stations);

				if (stations.size() < 3) {
					infoView = inflater.inflate(
							R.layout.include_cluster_stations, null);

					ListView infoListView = (ListView) infoView
							.findViewById(R.id.info_station_list);
					infoListView.setAdapter(infoAdapter);
				} else {
					infoView = inflater.inflate(
							R.layout.include_cluster_stations_height, null);
					ListView infoListView = (ListView) infoView
							.findViewById(R.id.info_station_list_height);
					infoListView.setAdapter(infoAdapter);
				}
			}

		}

		return infoView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When both the request code and the result code are 100, the result data replaces the
		// stored intent; onResume runs afterwards and acts on its action, such as "search_home".
		if (requestCode == 100
				&& resultCode == 100) {
			intent = data;
		}

	}

	@Override
	public void onCameraChange(CameraPosition position) {
		LogUtil.logDebug(HomeActivity.class, "onCameraChange");
		// Keeps only the first position of a camera move so onCameraChangeFinish can compare start
		// and end.
		if (cameraStart == null) {
			cameraStart = position;
		}

	}

	/**
	 * Ignored while firstLoad is true, and cameraStart is kept meanwhile. A zoom change regroups
	 * the stored stations without a new search. A pan at the same zoom, online and with no loading
	 * panel shown, schedules a search at the new center after 500 ms once the target is at least
	 * 8000 meters from the last search center; a newer pan cancels the pending one. Offline, the
	 * camera target becomes the search center, a toast is shown once, and the stored stations are
	 * redrawn.
	 */
	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		LogUtil.logDebug(HomeActivity.class, "onCameraChangeFinish");
		cameraEnd = position;

		if (!firstLoad) {
			if (cameraStart != null && cameraEnd != null) {
				if (cameraStart.zoom != cameraEnd.zoom) {
					if (MapState.getStationsAll() != null) {
						showStations(MapState.getStationsAll());
					}
				} else if (CommonUtils.isNetworkAvailable() && !isLoadingShown()) {
					warnedOffline = false;
					if (map != null) {
						double distance = NavigationUtil.distanceMeters(
								cameraEnd.target.latitude,
								cameraEnd.target.longitude, searchLat,
								searchLng);
						// 0.8 × 10000 = 8000 meters, measured from the last search center.
						if (distance >= 0.8 * 10000) {
							LatLonPoint movedPoint = new LatLonPoint(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude);
							MapState.setCameraPosition(map.getCameraPosition());
							if (timer != null) {
								timer.cancel();
								timer = null;
							}
							timer = new Timer();
							timer.schedule(new LocationTimerTask(this, movedPoint), 500);
						}
					}
				} else if (!CommonUtils.isNetworkAvailable()) {
					searchLat = map.getCameraPosition().target.latitude;
					searchLng = map.getCameraPosition().target.longitude;
					if (!warnedOffline) {
						warnedOffline = true;
						ToastUtil.show(context,
								getString(R.string.warn_network),
								R.drawable.stats_ic_talk_alert_large_danger);
					}
					if (MapState.getStationsAll() != null) {
						showStations(MapState.getStationsAll());
					}
				}
			}
			// Cleared so the next move starts a new comparison.
			cameraStart = null;
			cameraEnd = null;
		}
	}

	/**
	 * Dispatches the buttons registered in onCreate and the selector's continue button; in mode 4
	 * the refresh, list and toggle actions apply the filter through doSearch before doing their
	 * own work.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_continue:

			doSearch();

			break;

		case R.id.locate_button:

			MobclickAgent.onEvent(context,
					AppConstants.homeLocationEvent);
			startLocating();

			break;

		case R.id.refresh_button:

			if (mode == 4) {
				doSearch();
			}
			if (listener != null) {
				listener.onConfirm();
			}

			break;

		case R.id.list_station_button:

			MobclickAgent.onEvent(context, AppConstants.homeListEvent);
			if (mode == 4) {
				doSearch();
			}
			intent = new Intent(context, ListStationActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_up, R.anim.stay);

			break;

		case R.id.toggle_layout:

			MobclickAgent.onEvent(context, AppConstants.homeSearchEvent);
			if (mode == 4) {
				doSearch();
			}

			LinearLayout refreshLayout = (LinearLayout) rootView
					.findViewById(R.id.refresh_layout);
			LinearLayout searchLayout = (LinearLayout) rootView
					.findViewById(R.id.search_layout);

			// Offsets are pixels scaled by density over 1.5. At density 1.5 the refresh row moves
			// 100 pixels left and the search row 200 pixels right. setFillAfter keeps them there
			// until onResume plays the reverse slide.
			final float densityDpi = CommonUtils.getScreenDensity();

			TranslateAnimation refreshAniamation = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE,
					(float) (0.0f - 100 * densityDpi / 1.5),
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f);

			TranslateAnimation searchAnimation = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE,
					(float) (0.0f + 200 * densityDpi / 1.5),
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f);

			refreshAniamation.setDuration(500);
			searchAnimation.setDuration(500);

			refreshAniamation.setFillAfter(true);
			searchAnimation.setFillAfter(true);

			refreshAniamation
					.setAnimationListener(new PanelShowEndListener(this));

			refreshLayout.startAnimation(refreshAniamation);
			searchLayout.startAnimation(searchAnimation);

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Writes the last saved camera's zoom, latitude and longitude to the preferences that
		// onCreate reads; nothing is written if saveCameraPosition never ran.
		super.onDestroy();
		MobclickAgent.flush();
		stopLocating();
		if (lastCamera != null) {
			prefs.edit().putFloat(AppConstants.keyMapZoom, lastCamera.zoom).commit();
			prefs.edit().putFloat(AppConstants.keyMapLat,
					(float) lastCamera.target.latitude).commit();
			prefs.edit().putFloat(AppConstants.keyMapLong, (float)lastCamera.target.longitude).commit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed in mode 1 even without a listener, so the activity does not close on
		// it. In mode 4 it applies the filter, and other modes keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (mode) {
			case 1:
				if (listener != null) {
					listener.onCancel();
				}
				return true;
			case 4:
				doSearch();
				return true;
			default:
				break;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Handles a fix. It records the point as the start point with the provider's "desc" extra
		// as keyword and stores a camera at cityZoom. It then redraws the location marker, starts
		// a nearby search and stops updates, so only one fix is used. Zoom level 1 in MapState
		// keeps refreshMarkers from drawing a search marker. A null fix goes to the failure path.
		if (location != null) {
			locationFound = true;
			LogUtil.logDebug(HomeActivity.class, "latEnd=" + location.getLatitude()
					+ ",lngEnd=" + location.getLongitude());

			String keyword = "";
			MapState.setZoomLevel(1);

			myLat = location.getLatitude();
			myLng = location.getLongitude();

			Bundle bundle = location.getExtras();
			if (bundle != null) {
				keyword = bundle.getString("desc");
			}

			myPoint = new LatLonPoint(myLat, myLng);

			MapState.setCameraPosition(CameraPosition.fromLatLngZoom(new LatLng(
					myLat, myLng), cityZoom));
			MapState.setStartPoint(myPoint);
			MapState.setKeyword(keyword);

			refreshMarkers();
			locationState = 0;
			searchNearby(new LatLonPoint(myLat, myLng));
			stopLocating();

		} else {
			locationFound = false;
			showErrorAndReset(getString(R.string.hint_get_location_failed));
		}

	}

	@Override
	public void onMapClick(LatLng point) {

		// Hides every info window on a tap anywhere on the map.
		if (markers != null) {
			for (int i = 0; i < markers.size(); i++) {
				((Marker) markers.get(i)).hideInfoWindow();
			}
		}
		if (myLocationMarker != null) {
			myLocationMarker.hideInfoWindow();
		}
		if (searchMarker != null) {
			searchMarker.hideInfoWindow();
		}

	}

	@Override
	public void onMapLoaded() {
		
		LogUtil.logDebug(HomeActivity.class,
		"----------------------------onMapLoaded-----------------");
		
		// Starts locating only when MapState holds no start point, so a stored point is kept on
		// return.
		if (MapState.getStartPoint() == null) {
			startLocating();
		}
		
		
	}

	/**
	 * Only in mode 1 with no loading panel showing, it shows the loading hint, sets firstLoad
	 * again and asks the "lbs" provider for updates with 2000 and 10 as time and distance limits.
	 * When online it always restarts the 60-second timeout on the shared timer, which cancels any
	 * pending pan search. Offline it goes straight to the failure path.
	 */
	private void startLocating() {
		if (CommonUtils.isNetworkAvailable()) {
			if (mode == 1 && !isLoadingShown()) {
				showLoadingHint(getString(R.string.hint_first_usage));
				firstLoad = true;
				locationManager = LocationManagerProxy.getInstance(this);
				if (locationManager.isProviderEnabled("lbs")) {
					locationManager.requestLocationUpdates("lbs", 2000, 10, this);
				}
			}
			
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			timer.schedule(new TimeoutTimerTask(this), 60000);
			
		} else {
			showErrorAndReset(getString(R.string.warn_network));
		}
	}

	/**
	 * isShown is true only when the panel and all its ancestors are visible.
	 */
	private boolean isLoadingShown() {
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_layout);
		return loadingLayout.isShown();
	}

	private void showLoadingHint(String message) {
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_layout);
		TextView hintView = (TextView) rootView.findViewById(R.id.title_text);
		hintView.setText(message);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	final void hideLoading() {
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_layout);
		loadingLayout.setVisibility(LinearLayout.GONE);
	}

	/**
	 * Returning false leaves the tap to the map's default marker handling.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {

		return false;
	}

	@Override
	protected void onNewIntent(Intent newIntent) {
		// Stored so the following onResume reads its action.
		intent = newIntent;
		super.onNewIntent(newIntent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
		// Saves the camera each time the screen leaves the foreground.
		saveCameraPosition();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		BaseActivity.currentContext = this;

		// Mode 10 means the screen is back from place search: both rows slide from the toggle
		// offsets back to rest in 200 ms, and mode returns to 1.
		if (mode == 10) {
			LinearLayout refreshLayout = (LinearLayout) rootView
					.findViewById(R.id.refresh_layout);
			LinearLayout searchLayout = (LinearLayout) rootView
					.findViewById(R.id.search_layout);

			final float densityDpi = CommonUtils.getScreenDensity();

			TranslateAnimation refreshAniamation = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE,
					(float) (0.0f - 100 * densityDpi / 1.5),
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f);

			TranslateAnimation searchAnimation = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE,
					(float) (0.0f + 200 * densityDpi / 1.5),
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f);

			refreshAniamation.setDuration(200);
			searchAnimation.setDuration(200);

			refreshAniamation.setFillAfter(true);
			searchAnimation.setFillAfter(true);

			refreshLayout.startAnimation(refreshAniamation);
			searchLayout.startAnimation(searchAnimation);
			mode = 1;
		}

		// Acts once per intent action: the action is cleared at the end so later resumes skip it,
		// and the "HomeActivity" action is ignored.
		if (intent != null && intent.getAction() != null
				&& !"HomeActivity".equals(intent.getAction())) {
			action = intent.getAction();

			// Fresh launch: clears every MapState entry, so onMapLoaded starts locating again, and
			// flags an update check.
			if ("launch_home".equals(action)) {

				MapState.setStationsNear(null);
				MapState.setStationsAll(null);
				MapState.setStartPoint(null);
				MapState.setEndPoint(null);
				MapState.setZoomLevel(1);
				MapState.setSelectedStation(null);
				MapState.setCameraPosition(null);
				MapState.setCity(null);
				MapState.setSearchResults(null);

				AppConstants.isUpdateCheckPending = true;

			} else if ("search_home".equals(action)) {

				// Search result: the point becomes the end point, and zoom level 10 tells
				// refreshMarkers to draw the search marker. The stored camera uses cityZoom, and a
				// nearby search starts at the point. searchPoint must be present in the extras.
				LatLonPoint searchPoint = intent
						.getParcelableExtra("searchPoint");
				String cityName = intent.getStringExtra("searchAddress");

				MapState.setEndPoint(searchPoint);
				MapState.setZoomLevel(10);
				MapState.setCity(cityName);
				MapState.setCameraPosition(CameraPosition.fromLatLngZoom(
						new LatLng(searchPoint.getLatitude(), searchPoint
								.getLongitude()), cityZoom));

				refreshMarkers();

				if (cityName != null && cityName.toString().length() != 0) {
					searchText.setText(cityName);
				}

				showLoadingHint(getString(R.string.hint_first_usage));
				locationState = 0;
				searchNearby(searchPoint);
			}
			intent.setAction(null);
		}
	}

	/**
	 * Removes updates and releases the proxy; with none held it only nulls the field, so repeated
	 * calls do nothing more.
	 */
	private void stopLocating() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

	/**
	 * Redraws the location and search markers from MapState. Visible old markers are destroyed
	 * first, and the search text returns to its placeholder when a search marker was removed. A
	 * start point gives a location marker. MapState zoom level 10 gives a search marker at the end
	 * point, which must then be set.
	 */
	private void refreshMarkers() {
		LatLonPoint startPoint = MapState.getStartPoint();
		if (myLocationMarker != null && myLocationMarker.isVisible()) {
			myLocationMarker.destroy();
		}

		LatLonPoint endPoint = MapState.getEndPoint();
		if (searchMarker != null && searchMarker.isVisible()) {
			searchMarker.destroy();
			searchText.setText("搜索地点");
		}

		if (startPoint != null) {

			myLocationMarker = map
					.addMarker(new MarkerOptions()
							.position(
									new LatLng(startPoint.getLatitude(),
											startPoint.getLongitude()))
							.icon(BitmapDescriptorFactory
									.fromBitmap(BitmapFactory.decodeResource(
											getResources(),
											R.drawable.map_my_location)))
							.draggable(true).title(""));

		}

		if (MapState.getZoomLevel() == 10) {

			searchMarker = map
					.addMarker(new MarkerOptions()
							.position(
									new LatLng(endPoint.getLatitude(), endPoint
											.getLongitude()))
							.icon(BitmapDescriptorFactory
									.fromBitmap(BitmapFactory.decodeResource(
											getResources(),
											R.drawable.map_search_location)))
							.draggable(true).title(""));
		}
	}

	/**
	 * Platform location callbacks the listener interface requires; fixes arrive through the
	 * AMapLocation overload above.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

}
