package com.galteno.app.model;

/**
 * Plain car series record. Some fields, such as stationName, province, city, district, brand and
 * openTime, have setters but no getters in this class.
 */
public final class CarSeries {
	private String seriesId, stationName;
	private String province, city, district;
	private String brand, seriesName, logoUrl, openTime, makerName;
	/**
	 * Starts false until setEnabled is called.
	 */
	private boolean enabled;
	public final String getSeriesId()
	{
		return seriesId;
	}
	public final void setSeriesId(String seriesId)
	{
		this.seriesId = seriesId;
	}
	public final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
	public final String getSeriesName()
	{
		return seriesName;
	}
	public final void setSeriesName(String seriesName)
	{
		this.seriesName = seriesName;
	}
	public final String getLogoUrl()
	{
		return logoUrl;
	}
	public final void setLogoUrl(String logoUrl)
	{
		this.logoUrl = logoUrl;
	}
	/**
	 * makerName is a plain string, as the server sent it.
	 */
	public final String getMakerName()
	{
		return makerName;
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
	public final void setMakerName(String makerName)
	{
		this.makerName = makerName;
	}
}
