/*
 * Round-trips a GasStation through a Robolectric Parcel and checks the copied fields one by one.
 */
package com.galteno.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GasStationTest {

	// the detail screen receives its station through this parcel round trip
	@Test
	public void parcelRoundTripKeepsEveryShownField() {
		GasStation station = new GasStation();
		station.setStationId("1001");
		station.setName("S1");
		station.setAddress("A1");
		station.setBrand("中石化");
		station.setPhone("010");
		station.setDistrict("朝阳");
		station.setLat(39.9);
		station.setLng(116.4);
		Gas gas = new Gas();
		gas.setGasTypeName("93");
		station.setGasList(new ArrayList(Arrays.asList(gas)));
		station.setServices(new ArrayList());
		station.setDiscount(true);
		station.setStatus(3);

		Parcel parcel = Parcel.obtain();
		station.writeToParcel(parcel, 0);
		// Writing leaves the position at the end; it must go back to 0 before CREATOR reads, or
		// the read starts past the data.
		parcel.setDataPosition(0);
		GasStation copy = (GasStation) GasStation.CREATOR.createFromParcel(parcel);
		// Recycled only after the copy is built, since createFromParcel reads from the parcel.
		parcel.recycle();

		assertEquals("1001", copy.getStationId());
		assertEquals("S1", copy.getName());
		assertEquals("A1", copy.getAddress());
		assertEquals("中石化", copy.getBrand());
		assertEquals("朝阳", copy.getDistrict());
		assertEquals(116.4, copy.getLng(), 1e-9);
		assertEquals("93", ((Gas) copy.getGasList().get(0)).getGasTypeName());
		assertTrue(copy.getServices().isEmpty());
		assertEquals(3, copy.getStatus());
	}
}
