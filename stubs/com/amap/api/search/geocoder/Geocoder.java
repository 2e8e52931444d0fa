// Stand-in for the AMap search SDK's reverse geocoder: the nearest places from the small list in Places.
package com.amap.api.search.geocoder;

import android.content.Context;
import android.location.Address;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.core.Places;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Geocoder {

	public Geocoder(Context context) {
	}

	/**
	 * Only entries in Places within 30 km are returned, each with just the province and the place
	 * name set; anywhere else this stub throws AMapException.
	 */
	public List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws AMapException {
		List<Address> addresses = new ArrayList<Address>();
		for (Places.Place place : Places.nearest(latitude, longitude, maxResults)) {
			Address address = new Address(Locale.CHINA);
			address.setAdminArea(place.province);
			address.setFeatureName(place.name);
			addresses.add(address);
		}
		if (addresses.isEmpty()) {
			throw new AMapException("no known place near " + latitude + "," + longitude);
		}
		return addresses;
	}
}
