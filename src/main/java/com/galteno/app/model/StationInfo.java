package com.galteno.app.model;

/**
 * Plain station record. Some fields, such as stationName, province, city, district, brand and
 * openTime, have setters but no getters in this class.
 */
public final class StationInfo {
	private String stationId, stationName;
	private String province, city, district;
	private String brand, address, phone, openTime, updateTime;
	/**
	 * Starts false until setEnabled is called.
	 */
	private boolean enabled;
	public final String getStationId()
	{
		return stationId;
	}
	public final void setStationId(String stationId)
	{
		this.stationId = stationId;
	}
	public final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
	public final String getAddress()
	{
		return address;
	}
	public final void setAddress(String address)
	{
		this.address = address;
	}
	public final String getPhone()
	{
		return phone;
	}
	public final void setPhone(String phone)
	{
		this.phone = phone;
	}
	/**
	 * updateTime is a string, so no date format is checked here.
	 */
	public final String getUpdateTime()
	{
		return updateTime;
	}
	public final void setOpenTime(String openTime)
	{
		this.openTime = openTime;
	}
	public final boolean isEnabled()
	{
		return enabled;
	}
	public final void setBrand(String brand)
	{
		this.brand = brand;
	}
	public final void setProvince(String province)
	{
		this.province = province;
	}
	public final void setCity(String city)
	{
		this.city = city;
	}
	public final void setDistrict(String district)
	{
		this.district = district;
	}
	public final void setStationName(String stationName)
	{
		this.stationName = stationName;
	}
	public final void setUpdateTime(String updateTime)
	{
		this.updateTime = updateTime;
	}
}
