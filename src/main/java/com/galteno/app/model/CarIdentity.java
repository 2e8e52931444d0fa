package com.galteno.app.model;

/**
 * Plain holder for the four IDs that identify a car: brand, series, spec and device.
 */
public final class CarIdentity {
	/**
	 * All four IDs are strings and start out null.
	 */
	private String brandId, seriesId, specId, deviceId;
	public final String getBrandId()
	{
		return brandId;
	}
	public final void setBrandId(String brandId)
	{
		this.brandId = brandId;
	}
	public final String getSeriesId()
	{
		return seriesId;
	}
	public final void setSeriesId(String seriesId)
	{
		this.seriesId = seriesId;
	}
	public final String getSpecId()
	{
		return specId;
	}
	public final void setSpecId(String specId)
	{
		this.specId = specId;
	}
	public final String getDeviceId()
	{
		return deviceId;
	}
	public final void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}
}
