/*
 * Describes one fuel station as a Parcelable bean that can be passed between Android components.
 * Its fields cover id, name, brand, address, phone, district, region, location, distance, status,
 * discount flag, price, type, logo and its lists of fuels and services. writeToParcel flattens the
 * fields in a fixed order, and CREATOR, a GasStationCreator, is the factory Android uses to
 * rebuild instances from a parcel.
 */
package com.galteno.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GasStation implements Parcelable
{
	
	public static final Parcelable.Creator CREATOR = new GasStationCreator();
	public int describeContents()
	{
		// Returns 0 because a station carries no file descriptors.
		return 0;
	}
	public final String getRegion()
	{
		return region;
	}
	public final void setLat(double lat)
	{
		this.lat = lat;
	}
	public final void setDistance(int distance)
	{
		this.distance = distance;
	}
	public final void setRegion(String region)
	{
		this.region = region;
	}
	public final void setGasList(ArrayList gasList)
	{
		this.gasList = gasList;
	}
	public final void setDiscount(boolean discount)
	{
		this.discount = discount;
	}
	public final String getLogoUrl()
	{
		return logoUrl;
	}
	public final void setLng(double lng)
	{
		this.lng = lng;
	}
	public final void setStatus(int status)
	{
		this.status = status;
	}
	public final void setLogoUrl(String logoUrl)
	{
		this.logoUrl = logoUrl;
	}
	public final void setServices(ArrayList services)
	{
		this.services = services;
	}
	public final int getDistance()
	{
		return distance;
	}
	public final void setStationId(String stationId)
	{
		this.stationId = stationId;
	}
	public final String getStationId()
	{
		return stationId;
	}
	public final void setAddress(String address)
	{
		this.address = address;
	}
	public final String getAddress()
	{
		return address;
	}
	public final void setPhone(String phone)
	{
		this.phone = phone;
	}
	public final String getDistrict()
	{
		return district;
	}
	public final void setDistrict(String district)
	{
		this.district = district;
	}
	public final double getLat()
	{
		return lat;
	}
	public final void setType(String type)
	{
		this.type = type;
	}
	public final double getLng()
	{
		return lng;
	}
	public final ArrayList getGasList()
	{
		return gasList;
	}
	public final ArrayList getServices()
	{
		return services;
	}
	public final int getStatus()
	{
		return status;
	}
	public final String getName()
	{
		return name;
	}
	public final void setName(String name)
	{
		this.name = name;
	}
	public final String getBrand()
	{
		return brand;
	}
	public final void setBrand(String brand)
	{
		this.brand = brand;
	}
	public final String getPrice()
	{
		return price;
	}
	public final void setPrice(String price)
	{
		this.price = price;
	}
	/**
	 * type, logoUrl and price are not written, so they are lost across a parcel round trip.
	 */
	public void writeToParcel(Parcel parcel, int flags)
	{
		// The write order is the format: whatever rebuilds a station must read the strings,
		// doubles, lists, serializable flag and ints in exactly this sequence, or the fields shift
		// and take wrong values.
		parcel.writeString(stationId);
		parcel.writeString(name);
		parcel.writeString(address);
		parcel.writeString(brand);
		parcel.writeString(phone);
		parcel.writeString(district);
		parcel.writeDouble(lat);
		parcel.writeDouble(lng);
		// writeList stores each element by its own type, so every item in gasList and services
		// must be a value Parcel can write, such as a String, Parcelable or Serializable.
		parcel.writeList(gasList);
		parcel.writeList(services);
		// The boolean is boxed and written as a Serializable rather than an int, so the reader
		// must use readSerializable at this point.
		parcel.writeSerializable(discount);
		parcel.writeInt(status);
		parcel.writeString(region);
		parcel.writeInt(distance);
	}
	
	private String stationId;
	private String name;
	private String brand;
	private String price;
	private String region;
	private String address;
	private String phone;
	private String district;
	private int distance;
	private String type;
	private String logoUrl;
	private double lat;
	private double lng;
	private ArrayList gasList;
	private ArrayList services;
	private boolean discount;
	private int status;
}
