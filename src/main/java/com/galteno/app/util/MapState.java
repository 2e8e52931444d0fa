/*
 * Holds process-wide map state in static fields, written and read through static setters and
 * getters from any caller. This state covers search results, city, district, keyword, nearby and
 * all station lists, zoom, camera position, route start and end points, the selected station and
 * selected gas numbers. Setters store the given reference as is, with no locking. Every getter
 * returns null (or 0 for the zoom) until its setter has run.
 */
package com.galteno.app.util;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.search.core.LatLonPoint;
import com.galteno.app.model.GasStation;

import java.util.ArrayList;

/**
 * 地图全局状态
 * 
 */
public final class MapState {

    /**
     * Raw ArrayList, so callers must agree on the element type themselves; setSearchResults keeps
     * the caller's own list, so later changes to it show through getSearchResults.
     */
    private static ArrayList searchResults;

    private static String city;

    private static String district;

	public static String getKeyword() {
		return keyword;
	}

	private static String keyword;

	private static ArrayList stationsNear;
	private static ArrayList stationsAll;

	public static void setZoomLevel(int lev) {
		zoomLevel = lev;
	}

	/**
	 * Stays 0 until setZoomLevel is called.
	 */
	private static int zoomLevel;

	private static CameraPosition cameraPosition;

	/**
	 * NavigationUtil.navigateToStation reads this point and shows a toast instead of navigating
	 * while it is null.
	 */
	private static LatLonPoint startPoint;

	public static void setCameraPosition(CameraPosition postion) {
		cameraPosition = postion;
	}

	public static void setStartPoint(LatLonPoint point) {
		startPoint = point;
	}

	public static void setSelectedStation(GasStation station) {
		selectedStation = station;
	}

	private static GasStation selectedStation;

	public static void setKeyword(String key) {
		keyword = key;
	}

	public static void setSearchResults(ArrayList results) {
		searchResults = results;
	}

	public static String getDistrict() {
		return district;
	}

	/**
	 * The only collection created up front, so it is never null, unlike the search, station and
	 * selected gas number lists.
	 */
	private static ArrayList history = new ArrayList();

	public static void setEndPoint(LatLonPoint endPoint) {
		MapState.endPoint = endPoint;
	}

	private static LatLonPoint endPoint;

	public static void setDistrict(String district) {
		MapState.district = district;
	}

	private static ArrayList selectedGasNums;

	/**
	 * Public and mutable with no accessor, so any class may change it directly.
	 */
	public static int mapType = 0;

	public static void setSelectedGasNums(ArrayList gasNums) {
		selectedGasNums = gasNums;
	}

	public static String getCity() {
		return city;
	}

	public static void setCity(String cy) {
		city = cy;
	}

	public static void setStationsNear(ArrayList stations) {
		stationsNear = stations;
	}

	public static ArrayList getSearchResults() {
		return searchResults;
	}

	public static void setStationsAll(ArrayList stations) {
		stationsAll = stations;
	}

	public static CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	public static ArrayList getSelectedGasNums() {
		return selectedGasNums;
	}

	public static LatLonPoint getStartPoint() {
		return startPoint;
	}

	public static LatLonPoint getEndPoint() {
		return endPoint;
	}

	public static ArrayList getStationsNear() {
		return stationsNear;
	}

	public static ArrayList getStationsAll() {
		return stationsAll;
	}

	public static GasStation getSelectedStation() {
		return selectedStation;
	}

	public static int getZoomLevel() {
		return zoomLevel;
	}

}
