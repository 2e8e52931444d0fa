// Stand-in for the AMap map SDK's map object: keeps markers, camera and listeners and calls the app back, draws nothing.
// Test hooks (no caller in the app): performMarkerClick(Marker) and performMapClick(LatLng) act as a tap on the map;
// getMarkers() lists the markers on the map; Marker.getPosition/showInfoWindow/isInfoWindowShown read a marker.
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	static final float MIN_ZOOM = 3f, MAX_ZOOM = 20f;

	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(39.54, 116.23), 10f);
	private OnMarkerClickListener markerClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private OnCameraChangeListener cameraChangeListener;
	private OnMapClickListener mapClickListener;
	private OnMapLoadedListener mapLoadedListener;
	View view;

	AMap() {
	}

	void loaded() {
		if (mapLoadedListener != null) {
			mapLoadedListener.onMapLoaded();
		}
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		mapLoadedListener = listener;
	}

	/**
	 * Both camera callbacks run at once inside this call, and zoom is clamped to 3–20: zoomTo(25)
	 * keeps the target and sets zoom 20.
	 */
	public void moveCamera(CameraUpdate update) {
		CameraPosition next = update.position != null ? update.position
				: CameraPosition.fromLatLngZoom(camera.target, update.zoom);
		camera = CameraPosition.fromLatLngZoom(next.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)));
		if (cameraChangeListener != null) {
			cameraChangeListener.onCameraChange(camera);
			cameraChangeListener.onCameraChangeFinish(camera);
		}
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public float getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	/**
	 * Before the fragment creates its view, width and height are 0, so screen points are measured
	 * from the camera target at (0, 0).
	 */
	public Projection getProjection() {
		return new Projection(camera, view == null ? 0 : view.getWidth(), view == null ? 0 : view.getHeight());
	}

	public void clear() {
		for (Marker marker : markers) {
			marker.destroy();
		}
		markers.clear();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	/**
	 * Markers removed by clear() are dropped from the list here as well.
	 */
	public List<Marker> getMarkers() {
		markers.removeIf(marker -> !marker.isVisible());
		return new ArrayList<Marker>(markers);
	}

	/** Taps the marker: the app's click listener first, then (unless it consumed the tap) the info window. */
	public View performMarkerClick(Marker marker) {
		if (!marker.isVisible() || markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
			return null;
		}
		for (Marker other : markers) {
			other.hideInfoWindow();
		}
		View window = null;
		if (infoWindowAdapter != null) {
			window = infoWindowAdapter.getInfoWindow(marker);
			if (window == null) {
				window = infoWindowAdapter.getInfoContents(marker);
			}
		}
		marker.showInfoWindow();
		return window;
	}

	public void performMapClick(LatLng point) {
		if (mapClickListener != null) {
			mapClickListener.onMapClick(point);
		}
	}
}
